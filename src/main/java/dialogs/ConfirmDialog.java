/*
 * Shows a centred notice with a close icon and a confirm button, both routed to onClick, which
 * dismisses the dialog for either one; no callback is offered to the caller.
 */
package dialogs;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.resources.ViewIds;
import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseDialogFragment;

public final class ConfirmDialog extends BaseDialogFragment.Builder<ConfirmDialog> implements View.OnClickListener  {

    ImageView imageView;
    Button button;

    public ConfirmDialog(BaseActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_device_low_power_tip);
        setGravity(Gravity.CENTER);

        imageView = (ImageView) findViewById(ViewIds.ivLowPowerCancel);
        button = (Button) findViewById(ViewIds.btnLowPowerConfirm);

        imageView.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compares view references rather than ids, so only the two views found in the constructor
        // dismiss.
        if (v == imageView || v == button) {
            dismiss();
        }
    }
}
