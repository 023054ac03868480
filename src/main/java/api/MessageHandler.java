package api;

/**
 * Main-thread message queue of a screen. Messages go to the host's handleMessage(Message).
 */
public interface MessageHandler {

    void postDelayed(Runnable runnable, long delayMillis);

    void removeAll();

    void sendEmptyMessage(int what);

    void destroy();
}
