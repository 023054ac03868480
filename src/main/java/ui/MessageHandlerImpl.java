/*
 * Binds a main-looper Handler to one BaseFragment. Messages sent through sendEmptyMessage come
 * back on the main thread through handleMessage and reach the fragment only if it still exists and
 * is added. Runnables given to postDelayed run directly on the main thread and skip that check, so
 * they run whatever the fragment's state.
 */
package ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.pritarel.core.commons.base.BaseFragment;

import java.lang.ref.WeakReference;

import api.MessageHandler;

/**
 * Main-thread handler of a BaseFragment. Messages reach the fragment only while it is added.
 */
public class MessageHandlerImpl implements MessageHandler {

    /**
     * Held weakly so that queued messages do not keep a removed fragment reachable.
     */
    private final WeakReference<BaseFragment> mFragment;
    private final Handler mHandler;

    public MessageHandlerImpl(BaseFragment fragment) {
        mFragment = new WeakReference<>(fragment);
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                BaseFragment host = mFragment.get();
                if (host != null && host.isAdded()) {
                    host.handleMessage(msg);
                }
            }
        };
    }

    @Override
    public void postDelayed(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void removeAll() {
        // A null token matches every queued callback and message of this handler.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void sendEmptyMessage(int what) {
        mHandler.sendEmptyMessage(what);
    }

    @Override
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        // After clear, get() returns null, so any message sent later is dropped by the check in
        // handleMessage.
        mFragment.clear();
    }
}
