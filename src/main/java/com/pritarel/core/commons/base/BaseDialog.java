/*
 * Supplies a title-less dialog with a transparent window, so only the inflated layout is drawn. A
 * small builder makes a centred dialog from a single layout: it inflates the layout, creates the
 * dialog, then calls applyWindow to set gravity, size and the zoom animation. applyWindow is
 * package-private, so the fragment builder in this package uses it too.
 */
package com.pritarel.core.commons.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import com.pritarel.core.R;

/**
 * <p>Dialog基类: a plain Dialog without title or window background, so the content layout draws
 * its own frame.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // requestWindowFeature has to be called before any content is set, which is why it runs in
        // the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * 窗口动画样式
     */
    public static final class AnimStyle {
        // 缩放动画
        public static final int STANDARD = android.R.style.Animation_Dialog;
        // 底部弹出动画
        public static final int BOTTOM = R.style.bottomDialogAnim;

        private AnimStyle() {
        }
    }

    /**
     * Sets the window's gravity, size and animation. A size of 0 or less other than MATCH_PARENT (-1)
     * and WRAP_CONTENT (-2) leaves that side wrapping its content.
     */
    void applyWindow(int gravity, int width, int height, int animStyle) {
        // Before a window exists there is nothing to configure, so the call returns without doing
        // anything.
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(gravity);
        // Only an exact 0 becomes WRAP_CONTENT; every other value, including MATCH_PARENT and
        // pixel sizes, goes to setLayout unchanged. A builder whose setWidth was never called
        // passes 0 and so gets a wrapping width.
        window.setLayout(width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width,
                height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
        // 0 means keep the window's current animation.
        if (animStyle != 0) {
            window.setWindowAnimations(animStyle);
        }
    }

    /**
     * 简单的Dialog构建器: one layout, cancelable flag and width.
     */
    public static class DialogBuilder {

        private final Context mContext;
        private View mContentView;
        private boolean mCancelable = true;
        private int mWidth;

        public DialogBuilder(Context context) {
            mContext = context;
        }

        public DialogBuilder setContentView(@LayoutRes int layoutId) {
            // Inflating against a throwaway FrameLayout without attaching lets the root's layout
            // attributes become layout params.
            mContentView = LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public DialogBuilder setWidth(int width) {
            mWidth = width;
            return this;
        }

        public BaseDialog create() {
            if (mContentView == null) {
                throw new IllegalArgumentException("Dialog layout cannot be empty");
            }
            BaseDialog dialog = new BaseDialog(mContext);
            dialog.setContentView(mContentView);
            dialog.setCancelable(mCancelable);
            // One flag governs both back-press cancelling and cancelling by touching outside.
            dialog.setCanceledOnTouchOutside(mCancelable);
            // Height always wraps its content; only the width is chosen by the caller.
            dialog.applyWindow(Gravity.CENTER, mWidth, ViewGroup.LayoutParams.WRAP_CONTENT, AnimStyle.STANDARD);
            return dialog;
        }
    }
}
