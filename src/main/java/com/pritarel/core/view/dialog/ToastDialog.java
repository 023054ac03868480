/*
 * Shows a non-cancelable, centred message with a type icon that closes itself after a delay. show
 * requires a non-empty message, posts this object on a main-looper Handler for duration
 * milliseconds, then shows the dialog; run later dismisses it if it is still attached.
 */
package com.pritarel.core.view.dialog;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.ViewIds;
import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseDialog;
import com.pritarel.core.commons.base.BaseDialogFragment;

public final class ToastDialog
        extends BaseDialogFragment
                        .Builder<ToastDialog>
                        implements Runnable {

    /**
     * setType picks the icon by ordinal, so this order matters: FINISH is 0, ERROR is 1, WARN is
     * 2.
     */
    public enum Type {
        FINISH, ERROR, WARN;
    }

    /**
     * Shared by all instances and bound to the main looper, so run executes on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private final TextView messageView;
    private final ImageView iconView;
    private Type type;
    private int duration;

    public ToastDialog(BaseActivity activity) {
        super(activity);
        // Sets only the field, not setType, so the icon stays as the layout gives it until setType
        // is called.
        this.type = Type.WARN;
        this.duration = 1500;
        setContentView(R.layout.dialog_toast);
        setGravity(Gravity.CENTER);
        setAnimStyle(android.R.style.Animation_Toast);
        setCancelable(false);
        messageView = (TextView) findViewById(ViewIds.tvDialogToastMessage);
        iconView = (ImageView) findViewById(ViewIds.ivDialogToastIcon);
    }

    @Override
    public BaseDialog show() {
        if (type == null) {
            throw new IllegalArgumentException("The display type must be specified");
        }
        if ("".equals(messageView.getText().toString())) {
            throw new IllegalArgumentException("Dialog message not null");
        }
        // The countdown starts here, before the dialog is shown; with the default 1500 the toast
        // closes about 1.5 s later.
        handler.postDelayed(this, duration);
        return super.show();
    }

    public ToastDialog setMessage(CharSequence text) {
        messageView.setText(text);
        return this;
    }

    // Dismisses the toast once its display time has passed, if it is still shown
    @Override
    public void run() {
        // Skips dismissal when the fragment is gone, detached or has no dialog, so a late callback
        // leaves an already closed toast alone.
        if (getDialogFragment() != null) {
            BaseDialogFragment fragment = getDialogFragment();
            boolean added = fragment.isAdded();
            if (added && getDialog() != null) {
                dismiss();
            }
        }
    }

    public ToastDialog setType(Type type) {
        this.type = type;
        switch (type.ordinal())
        {
            default:
                return this;
            case 0:
                iconView.setImageResource(R.drawable.toast_first_icon);
                return this;
            case 1:
                iconView.setImageResource(R.drawable.toast_second_icon);
                return this;
            case 2:
                iconView.setImageResource(R.drawable.toast_third_icon);
        }
        return this;
    }
}
