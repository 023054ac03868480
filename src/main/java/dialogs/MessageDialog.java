/*
 * Shows a centred, cancelable dialog holding only a message. create refuses to build it when the
 * message text is empty, so setMessage must be called first.
 */
package dialogs;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseDialog;
import com.pritarel.core.commons.base.BaseDialogFragment;

public final class MessageDialog
        extends BaseDialogFragment
                        .Builder<MessageDialog> {

    private final TextView messageView;

    public MessageDialog(BaseActivity activity) {
        super(activity);
        setContentView(R.layout.message_dialog);
        setGravity(Gravity.CENTER);
        setAnimStyle(android.R.style.Animation_Toast);
        setCancelable(true);
        messageView = (TextView) findViewById(R.id.messageText);
    }

    @Override
    public BaseDialog create() {
        // Checked at create rather than in setMessage, so the message may be set at any point
        // before create.
        if (TextUtils.isEmpty(messageView.getText().toString())) {
            throw new IllegalArgumentException("Dialog message not null");
        }

        return super.create();
    }

    public MessageDialog setMessage(CharSequence text) {
        messageView.setText(text);
        return this;
    }
}
