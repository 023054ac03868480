/*
 * Shows a BaseDialog through the fragment manager so the dialog follows the activity's lifecycle.
 * Builder collects the layout, gravity, size, animation, cancel flag and dismiss listener. create
 * builds both the dialog and a fresh fragment that holds it, show adds that fragment under the
 * builder's class name, and dismiss removes it again. The fragment only returns the dialog it was
 * handed, so a fragment rebuilt by the system has none and removes itself at once.
 */
package com.pritarel.core.commons.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * <p>DialogFragment基类: hosts the BaseDialog made by a {@link Builder}, so the dialog follows the
 * activity's lifecycle.
 */
public class BaseDialogFragment extends DialogFragment {

    private BaseDialog mDialog;
    private DialogInterface.OnDismissListener mOnDismissListener;

    public BaseDialogFragment() {
    }

    /**
     * Must be called before the fragment is shown, since onCreate treats a missing dialog as a
     * restore.
     */
    void setDialog(BaseDialog dialog, DialogInterface.OnDismissListener listener) {
        mDialog = dialog;
        mOnDismissListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored by the system without a builder: there is nothing to show.
        if (mDialog == null) {
            // Turning off showsDialog stops the fragment from building and showing a default
            // dialog before it is removed.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Returning the builder's own dialog keeps its layout and window settings.
        return mDialog != null ? mDialog : super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // DialogFragment routes the hosted dialog's dismiss here, so the listener passed through
        // setDialog reaches the caller even though the fragment takes over the dialog's own
        // listeners.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    /**
     * Dialog构建器. B is the concrete builder, so chained setters keep its own methods.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<B>> {

        private final BaseActivity mActivity;
        private View mContentView;
        private int mGravity = Gravity.CENTER;
        private int mAnimStyle = BaseDialog.AnimStyle.STANDARD;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mCancelable = true;
        private DialogInterface.OnDismissListener mOnDismissListener;

        /**
         * Both stay null until create and are replaced together on each later create call.
         */
        private BaseDialog mDialog;
        private BaseDialogFragment mDialogFragment;

        public Builder(BaseActivity activity) {
            mActivity = activity;
        }

        public B setContentView(@LayoutRes int layoutId) {
            mContentView = LayoutInflater.from(mActivity).inflate(layoutId, new FrameLayout(mActivity), false);
            // The unchecked cast holds when a subclass passes itself as B, as in class X extends
            // Builder<X>.
            return (B) this;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            // Returns null before setContentView; the caller's type V is not checked here.
            return mContentView == null ? null : mContentView.findViewById(id);
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        public B setAnimStyle(int animStyle) {
            mAnimStyle = animStyle;
            return (B) this;
        }

        public B setWidth(int width) {
            mWidth = width;
            return (B) this;
        }

        public B setHeight(int height) {
            mHeight = height;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return (B) this;
        }

        public B setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mOnDismissListener = listener;
            return (B) this;
        }

        public Context getContext() {
            return mActivity;
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        public BaseDialogFragment getDialogFragment() {
            return mDialogFragment;
        }

        public boolean isShowing() {
            // False before create and after the dialog has been dismissed.
            return mDialog != null && mDialog.isShowing();
        }

        /**
         * 创建Dialog (not shown yet)
         */
        public BaseDialog create() {
            if (mContentView == null) {
                throw new IllegalArgumentException("Dialog layout cannot be empty");
            }
            // Each call makes a new dialog and a new fragment and drops the references to the
            // previous pair.
            mDialog = new BaseDialog(mActivity);
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelable);
            mDialog.setCanceledOnTouchOutside(mCancelable);
            // The listener goes to both the dialog and the fragment. While the fragment hosts the
            // dialog, it replaces the dialog's listener and forwards through onDismiss.
            mDialog.setOnDismissListener(mOnDismissListener);
            mDialog.applyWindow(mGravity, mWidth, mHeight, mAnimStyle);

            mDialogFragment = new BaseDialogFragment();
            mDialogFragment.setDialog(mDialog, mOnDismissListener);
            // The fragment's flag is set too because DialogFragment applies its own cancelable
            // flag to the dialog it shows, which would otherwise put the value set above back to
            // true.
            mDialogFragment.setCancelable(mCancelable);
            return mDialog;
        }

        /**
         * 显示Dialog, created on first use
         */
        public BaseDialog show() {
            if (mDialog == null) {
                create();
            }
            // FragmentManager cannot take a transaction once the activity is finishing or
            // destroyed, so the dialog is returned without being shown.
            if (mActivity.isFinishing() || mActivity.isDestroyed()) {
                return mDialog;
            }
            // Adding the same fragment twice throws, so repeated show calls while it is up do
            // nothing.
            if (!mDialogFragment.isAdded()) {
                // The tag is the concrete builder's class name.
                mDialogFragment.show(mActivity.getSupportFragmentManager(), getClass().getName());
            }
            return mDialog;
        }

        /**
         * 销毁Dialog
         */
        public void dismiss() {
            if (mDialogFragment != null && mDialogFragment.isAdded()) {
                // Dismissing through the fragment also removes it from the fragment manager. The
                // state-loss variant still works after the activity has saved its state.
                mDialogFragment.dismissAllowingStateLoss();
            } else if (mDialog != null && mDialog.isShowing()) {
                // Covers a dialog made by create but shown directly rather than through the
                // fragment.
                mDialog.dismiss();
            }
        }
    }
}
