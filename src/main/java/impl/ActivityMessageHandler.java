/*
 * Runs an activity's message queue on the main thread: posted messages reach
 * BaseActivity.handleMessage only while the activity is still referenced and not finishing, and
 * are dropped without notice otherwise.
 */
package impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.pritarel.core.commons.base.BaseActivity;

import java.lang.ref.WeakReference;

import api.MessageHandler;

/**
 * Main-thread handler of a BaseActivity. It keeps the activity weakly, so a pending message does not
 * hold a finished screen.
 */
public class ActivityMessageHandler implements MessageHandler {

    private final WeakReference<BaseActivity> mActivity;
    private final Handler mHandler;

    public ActivityMessageHandler(BaseActivity activity) {
        mActivity = new WeakReference<>(activity);
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                BaseActivity host = mActivity.get();
                if (host != null && !host.isFinishing()) {
                    host.handleMessage(msg);
                }
            }
        };
    }

    @Override
    public void postDelayed(Runnable runnable, long delayMillis) {
        // Runnables bypass handleMessage, so they run even after the activity finishes unless
        // removeAll or destroy cleared them first.
        mHandler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void removeAll() {
        // A null token matches everything, so all pending runnables and messages are removed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void sendEmptyMessage(int what) {
        mHandler.sendEmptyMessage(what);
    }

    @Override
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        // After clear, get() returns null, so any message still delivered is dropped.
        mActivity.clear();
    }
}
