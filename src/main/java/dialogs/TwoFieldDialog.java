/*
 * Shows a centred dialog with a title, a message and cancel and confirm buttons, reporting clicks
 * to a TwoFieldListener. The setters fill or hide views; create hides an empty title and throws
 * IllegalArgumentException for an empty message, so setMessage must come before create. A button
 * click dismisses first when auto-dismiss is on, then calls onConfirm or onCancel.
 */
package dialogs;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.resources.ViewIds;
import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseDialog;
import com.pritarel.core.commons.base.BaseDialogFragment;

public final class TwoFieldDialog
        extends BaseDialogFragment
                        .Builder<TwoFieldDialog>
                        implements View.OnClickListener {

    private final TextView titleView, messageView, cancelView, confirmView;
    private final View dividerView;
    /**
     * Starts true; turning it off with setAutoDismiss leaves closing to the listener.
     */
    private boolean cancelable = true;
    private TwoFieldListener listener;

    public TwoFieldDialog(BaseActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_message);
        setAnimStyle(BaseDialog.AnimStyle.STANDARD);
        setGravity(Gravity.CENTER);

        titleView = (TextView) findViewById(ViewIds.tvDialogMessageTitle);
        messageView = (TextView) findViewById(ViewIds.tvDialogMessageMessage);
        cancelView = (TextView) findViewById(ViewIds.tvDialogMessageCancel);
        dividerView = findViewById(ViewIds.vDialogMessageLine);
        confirmView = (TextView) findViewById(ViewIds.tvDialogMessageConfirm);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public BaseDialog create() {
        // An empty title is removed with GONE so no blank row stays above the message.
        if ("".equals(titleView.getText().toString())) {
            titleView.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(messageView.getText().toString())) {
            throw new IllegalArgumentException("Dialog message not null");
        }

        return super.create();
    }

    // Whether a click on either button also dismisses the dialog
    public TwoFieldDialog setAutoDismiss(boolean cancelable){
        this.cancelable = cancelable;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before notifying, so the listener runs with the dialog already closed; both
        // buttons share this method and are told apart by reference.
        if (cancelable) dismiss();
        if (listener != null) {
            if (v == confirmView) {
                listener.onConfirm(getDialog());
            } else if (v == cancelView) {
                listener.onCancel(getDialog());
            }
        }
    }

    public TwoFieldDialog setCancelText(CharSequence text) {
        cancelView.setText(text);
        // Null or empty text hides cancel and the divider and gives confirm the single background;
        // other text shows them with the paired background.
        cancelView.setVisibility(text == null || "".equals(text.toString())
                                        ? View.GONE : View.VISIBLE);
        dividerView.setVisibility(text == null || "".equals(text.toString())
                ? View.GONE : View.VISIBLE);
        confirmView.setBackgroundResource(text == null || "".equals(text.toString())
                ? R.drawable.confirm_single
                : R.drawable.confirm_paired);
        return this;
    }

    public TwoFieldDialog setCancelTextColor(CharSequence text, int textColor){
        cancelView.setText(text);
        // textColor is a colour resource id resolved through the context, not a colour value;
        // getColor throws when no such resource exists.
        cancelView.setTextColor(getContext().getColor(textColor));
        // Same visibility and background rules as setCancelText.
        cancelView.setVisibility(text == null || "".equals(text.toString())
                ? View.GONE : View.VISIBLE);
        dividerView.setVisibility(text == null || "".equals(text.toString())
                ? View.GONE : View.VISIBLE);
        confirmView.setBackgroundResource(text == null || "".equals(text.toString())
                ? R.drawable.confirm_single
                : R.drawable.confirm_paired);
        return this;
    }
    public TwoFieldDialog setConfirmText(CharSequence text) {
        confirmView.setText(text);

        // Empty text hides the divider and confirm; later non-empty text does not show them again.
        if ("".equals(text.toString())){
            findViewById(ViewIds.vDialogMessageLine).setVisibility(View.GONE);
            confirmView.setVisibility(View.GONE);
        }

        return this;
    }

    public TwoFieldDialog setListener(TwoFieldListener listener) {
        this.listener = listener;
        return this;
    }

    public TwoFieldDialog setMessage(CharSequence text) {
        messageView.setText(text);
        return this;
    }

    public TwoFieldDialog setTitle(CharSequence text) {
        titleView.setText(text);
        return this;
    }

}
