/*
 * Shows a centred tip dialog with a title, an image and one button, sized from the screen at
 * construction. The constructor registers this object on the button, so a click reaches onClick
 * and dismisses; setClickListener can replace that listener for any view in the layout.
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

import util.ScreenUtils;

public final class ImageDialog
        extends BaseDialogFragment
                        .Builder<ImageDialog>
                        implements View.OnClickListener {

    private final Button button;

    private final TextView titleView;

    private final ImageView iconView;

    public ImageDialog(BaseActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_tip_with_image);
        setGravity(Gravity.CENTER);
        // For example a 1080 by 2340 screen gives 810 wide and 1053 high, the int cast dropping
        // any fraction.
        setWidth((int) (ScreenUtils.getScreenWidth(activity) * 0.75));
        setHeight((int) (ScreenUtils.getScreenHeight(activity) * 0.45));
        button = (Button) findViewById(ViewIds.btnConfirm);
        titleView = (TextView) findViewById(ViewIds.tvTip);
        iconView = (ImageView) findViewById(ViewIds.ivTip);
        setClickListener(ViewIds.btnConfirm, this);
    }

    @Override
    public void onClick(View v) {
        if (v == button) {
            dismiss();
        }
    }

    public ImageDialog setButtonText(String text) {
        // Null checks here cover views that findViewById did not find in the layout.
        if (button != null) {
            button.setText(text);
        }
        return this;
    }

    /**
     * Does nothing when the id is not in the layout; passing btnConfirm replaces the dismissing
     * listener.
     */
    public void setClickListener(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public ImageDialog setIconResource(int resId) {
        if (iconView != null) {
            iconView.setImageResource(resId);
        }
        return this;
    }

    public ImageDialog setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

}
