/*
 * Wraps one BaseActivity's common UI chores: plain and icon toasts, a single reusable loading
 * dialog, a two-button confirm dialog and visibility helpers that accept null. Methods that open
 * dialogs first check isAlive, so nothing is shown on a finishing or destroyed activity, and
 * onPause closes the loading dialog when the activity is finishing.
 */
package impl;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseDialog;
import com.pritarel.core.databinding.DialogLoadingBinding;
import com.pritarel.core.view.dialog.ToastDialog;

import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import log.Logger;

/**
 * <p>UI代理: toasts, the loading dialog, a confirm dialog and view visibility for one activity.
 */
public class UiDelegate {

    private final BaseActivity mActivity;
    private BaseDialog mLoadingDialog;
    private DialogLoadingBinding mLoadingBinding;

    private UiDelegate(BaseActivity activity) {
        mActivity = activity;
    }

    public static UiDelegate create(BaseActivity activity) {
        return new UiDelegate(activity);
    }

    /**
     * Dialog methods return early unless the activity exists and is neither finishing nor
     * destroyed.
     */
    private boolean isAlive() {
        return mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed();
    }

    /**
     * 系统Toast
     */
    public void showToast(String msg) {
        // Only null and empty text are filtered out; a system toast uses the application context,
        // so it needs no live activity.
        if (mActivity == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(mActivity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 带图标的Toast弹框, closing itself after 1.5 s
     */
    public void showToast(String msg, ToastDialog.Type type) {
        showToast(msg, type, null);
    }

    public void showToast(String msg, ToastDialog.Type type, DialogInterface.OnDismissListener listener) {
        if (!isAlive() || TextUtils.isEmpty(msg)) {
            return;
        }
        // Failures while showing are logged rather than passed to the caller.
        try {
            new ToastDialog(mActivity)
                    .setType(type)
                    .setMessage(msg)
                    .setOnDismissListener(listener)
                    .show();
        } catch (Exception e) {
            Logger.error("showToast:" + e);
        }
    }

    public void showLoading() {
        showLoading(null);
    }

    /**
     * 显示加载框; a null or empty message hides the text line.
     */
    public void showLoading(String msg) {
        showLoading(msg, null);
    }

    /**
     * 显示加载框 that the user may cancel (back key) when a cancel listener is given.
     */
    public void showLoading(String msg, DialogInterface.OnCancelListener cancelListener) {
        if (!isAlive()) {
            return;
        }
        // Built once and reused; later calls only update cancelability, the listener and the text.
        if (mLoadingDialog == null) {
            mLoadingBinding = DialogLoadingBinding.inflate(mActivity.getLayoutInflater());
            mLoadingDialog = new BaseDialog(mActivity);
            mLoadingDialog.setContentView(mLoadingBinding.getRoot());
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        // Without a listener the back key cannot dismiss it; passing null on a later call also
        // clears a listener left from an earlier one.
        mLoadingDialog.setCancelable(cancelListener != null);
        mLoadingDialog.setOnCancelListener(cancelListener);
        if (TextUtils.isEmpty(msg)) {
            mLoadingBinding.tvDialogLoadingMessage.setVisibility(View.GONE);
        } else {
            mLoadingBinding.tvDialogLoadingMessage.setText(msg);
            mLoadingBinding.tvDialogLoadingMessage.setVisibility(View.VISIBLE);
        }
        // Calling again while it is showing just updates the message in place.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 关闭加载框
     */
    public void dismissLoading() {
        // Exceptions from dismiss are logged, so callers can call this at any time.
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.error("dismissLoading:" + e);
        }
    }

    /**
     * 确认弹框 with a title, a message and two buttons
     */
    public void showDialog(String title, String msg, String confirm, String cancel, TwoFieldListener listener) {
        if (!isAlive()) {
            return;
        }
        // A null title or confirm text becomes an empty string; the message and cancel text go
        // through as given.
        new TwoFieldDialog(mActivity)
                .setTitle(title == null ? "" : title)
                .setMessage(msg)
                .setConfirmText(confirm == null ? "" : confirm)
                .setCancelText(cancel)
                .setListener(listener)
                .show();
    }

    public void visible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void gone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * A screen that is finishing drops its loading dialog here, so its window does not leak.
     */
    public void onPause() {
        // Runs only when the pause leads to finishing; a screen that is merely paused keeps its
        // loading dialog.
        if (mActivity != null && mActivity.isFinishing()) {
            dismissLoading();
        }
    }
}
