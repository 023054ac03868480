package dialogs;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import resources.Ids;
import resources.Layouts;

import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseDialogFragment;

/**
 * Dialog whose close icon and button both only dismiss it. No result is reported.
 */
public final class ConfirmDialog extends BaseDialogFragment.Builder implements View.OnClickListener  {

    ImageView imageView;
    Button button;

    public ConfirmDialog(BaseActivity activity) {
        super(activity);
        setContentView(Layouts.confirmDialog);
        setGravity(Gravity.CENTER);

        imageView = (ImageView) findViewById(Ids.confirmClose);
        button = (Button) findViewById(Ids.confirmButton);

        imageView.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == imageView || v == button) {
            dismiss();
        }
    }
}
