/*
 * Shows a centred dialog with a title, a text field and cancel and confirm buttons. The setters
 * fill and show or hide the views before create, which hides an empty title. A click on either
 * button closes the keyboard and dismisses when cancelable is set, then passes the trimmed input
 * to EditListener.onConfirm or calls onCancel.
 */
package dialogs;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.resources.ViewIds;
import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseDialog;
import com.pritarel.core.commons.base.BaseDialogFragment;

public final class EditDialog
        extends BaseDialogFragment.Builder<EditDialog>
                        implements View.OnClickListener {

    private final TextView titleView, cancelView, confirmView;
    private final EditText inputField;
    private final View dividerView;
    private boolean cancelable = true;
    private EditListener listener;

    public EditDialog(BaseActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_input);
        setAnimStyle(BaseDialog.AnimStyle.STANDARD);
        setGravity(Gravity.CENTER);

        titleView = (TextView) findViewById(ViewIds.tvDialogInputTitle);
        inputField = (EditText) findViewById(ViewIds.etDialogInputInput);
        cancelView = (TextView) findViewById(ViewIds.tvDialogInputCancel);
        dividerView = findViewById(ViewIds.vDialogInputLine);
        confirmView = (TextView) findViewById(ViewIds.tvDialogInputConfirm);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public BaseDialog create() {
        // An empty title is removed with GONE rather than left as a blank row.
        if ("".equals(titleView.getText().toString())) {
            titleView.setVisibility(View.GONE);
        }

        return super.create();
    }

    @Override
    public void onClick(View v) {
        if (cancelable){
            // Keyboard and dialog close before the listener runs, so the listener sees a closed
            // dialog.
            BaseActivity.closeSoftKeybord(inputField, inputField.getContext());
            dismiss();
        }

        if (listener != null) {
            if (v == confirmView) {
                // Text is trimmed first, so an input of "  abc " arrives as "abc" and
                // whitespace-only input arrives as an empty string.
                listener.onConfirm(getDialog(), inputField.getText().toString().trim());
            } else if (v == cancelView) {
                listener.onCancel(getDialog());
            }
        }
    }

    public EditDialog setCancelText(CharSequence text) {
        cancelView.setText(text);
        // Null or empty text hides the cancel button and the divider and gives confirm the single
        // background; any other text shows both and uses the paired background.
        cancelView.setVisibility(text == null || "".equals(text.toString())
                                        ? View.GONE : View.VISIBLE);
        dividerView.setVisibility(text == null || "".equals(text.toString())
                ? View.GONE : View.VISIBLE);
        confirmView.setBackgroundResource(text == null || "".equals(text.toString())
                ? R.drawable.confirm_single
                : R.drawable.confirm_paired);
        return this;
    }

    public EditDialog setConfirmText(CharSequence text) {
        confirmView.setText(text);

        // Only hides: setting non-empty text later does not make a hidden confirm button visible
        // again. ViewIds.vDialogInputLine is the same view as dividerView.
        if ("".equals(text.toString())){
            findViewById(ViewIds.vDialogInputLine).setVisibility(View.GONE);
            confirmView.setVisibility(View.GONE);
        }

        return this;
    }

    public EditDialog setInputText(CharSequence text){
        inputField.setText(text);
        // Puts the cursor after the last character, e.g. index 3 for "abc"; empty or null text
        // skips this.
        if (!TextUtils.isEmpty(text))inputField.setSelection(text.length());
        return this;
    }

    public EditDialog setListener(EditListener listener) {
        this.listener = listener;
        return this;
    }

    public EditDialog setTitle(CharSequence text) {
        titleView.setText(text);
        return this;
    }

}
