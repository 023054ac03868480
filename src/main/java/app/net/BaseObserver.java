/*
 * Provides a base RxJava observer that, when showLoading is set, shows a loading indicator on
 * subscribe and hides it on completion or error. It turns NetworkException errors into an error
 * toast plus an onApiError callback. The activity is held weakly, so every UI step is skipped once
 * it has been collected. Subclasses implement onSuccess, which receives each emitted item.
 */
package app.net;

import android.text.TextUtils;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.network.NetworkException;
import com.pritarel.core.view.dialog.ToastDialog;

import log.Logger;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

/**
 * 自定义Observer
 */
public abstract class BaseObserver implements Observer {
    /**
     * When non-empty, this is used as the loading text in onSubscribe.
     */
    private String message;
    private final WeakReference<BaseActivity> activityRef;
    private boolean showLoading;

    public BaseObserver(BaseActivity baseActivity, boolean showLoading) {
        this.activityRef = new WeakReference<>(baseActivity);
        this.showLoading = showLoading;
    }

    /**
     * This is a no-op hook. It runs only for NetworkException, and only while the activity is
     * still reachable.
     */
    public void onApiError(int retCode, String errorMessage) {
    }

    @Override // io.reactivex.Observer
    public void onComplete() {
        if (this.showLoading) {
            BaseActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.getUiDelegate().dismissLoading();
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.log("BaseObserver--->onError:" + throwable.getMessage());
        BaseActivity activity = this.activityRef.get();
        if (activity != null) {
            if (this.showLoading) {
                activity.getUiDelegate().dismissLoading();
            }
            if (throwable instanceof NetworkException) {
                NetworkException networkException = (NetworkException) throwable;
                // With retCode 1, the page-expired message suppresses the toast, but onApiError
                // still runs below.
                if (networkException.retCode != 1 || !"页面失效，请重新刷新页面扫码".equals(networkException.errorMessage)) {
                    // With retCode 1, this null-pointer text is replaced by a generic resource
                    // string.
                    if (networkException.retCode == 1 && "message:null--------e:java.lang.NullPointerException".equals(networkException.errorMessage)) {
                        activity.getUiDelegate().showToast(activity.getString(R.string.errorNullResult), ToastDialog.Type.ERROR);
                    } else {
                        // For example, retCode 404 with "网络异常" shows the prefix string followed by
                        // "404,网络异常".
                        activity.getUiDelegate().showToast(activity.getString(R.string.errorCodePrefix) + networkException.retCode + "," + networkException.errorMessage, ToastDialog.Type.ERROR);
                    }
                }
                onApiError(networkException.retCode, networkException.errorMessage);
            }
        }
    }

    @Override
    public final void onNext(Object data) {
        onSuccess(data);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Each branch returns, so when a message is set, only the message variant of showLoading
        // can run.
        if (!TextUtils.isEmpty(this.message)) {
            if (this.showLoading) {
                BaseActivity activity = this.activityRef.get();
                if (activity != null) {
                    activity.getUiDelegate().showLoading(this.message);
                    return;
                }
                return;
            }
            return;
        }
        if (this.showLoading) {
            BaseActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.getUiDelegate().showLoading();
            }
        }
    }

    public abstract void onSuccess(Object data);
}
