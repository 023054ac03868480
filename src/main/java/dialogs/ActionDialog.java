/*
 * Builds a centred dialog with a title, a message, an icon, a close icon and one action button.
 * The constructor wires only the close icon to onClick, which dismisses; the action button does
 * nothing until setButtonClickListener gives it a listener, and that listener decides whether the
 * dialog closes.
 */
package dialogs;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.ViewIds;
import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseDialogFragment;

public final class ActionDialog
        extends BaseDialogFragment
                        .Builder<ActionDialog>
                        implements View.OnClickListener {

    /**
     * Package-private view references looked up once in the constructor, after setContentView has
     * supplied the layout they come from.
     */
    ImageView actionIcon, closeIcon;
    TextView titleView, messageView;
    Button actionButton;

    public ActionDialog(BaseActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_calibrate_hcho_tip);
        setGravity(Gravity.CENTER);
        closeIcon = (ImageView) findViewById(ViewIds.ivCalibrateSensorCancel);
        actionIcon = (ImageView) findViewById(ViewIds.ivCalibrateSensorTipPic);
        titleView = (TextView) findViewById(ViewIds.tvCalibrateSensorTitle);
        messageView = (TextView) findViewById(ViewIds.tvCalibrateSensorTip);
        actionButton = (Button) findViewById(ViewIds.btnCalibrateSensorConfirm);
        closeIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v == closeIcon) {
            dismiss();
        }
    }

    public ActionDialog setButtonText(String text) {
        actionButton.setText(text);
        return this;
    }

    /**
     * Replaces any earlier listener on the button; the dialog's own onClick is not registered on
     * it, so a button click alone does not dismiss.
     */
    public ActionDialog setButtonClickListener(View.OnClickListener listener) {
        actionButton.setOnClickListener(listener);
        return this;
    }
    public ActionDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public ActionDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

}
