/*
 * Shows a bottom sheet offering four buttons; a click on any of them goes to onClick, which
 * dismisses the dialog when auto-dismiss is on and then forwards the dialog and the clicked view
 * to the BottomListener. The listener tells the buttons apart by the view it receives.
 */
package dialogs;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import app.resources.ViewIds;
import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseDialog;
import com.pritarel.core.commons.base.BaseDialogFragment;

public final class BottomDialog
        extends BaseDialogFragment
                        .Builder<BottomDialog>
                        implements View.OnClickListener {

    private BottomListener listener;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private boolean cancelable = true;

    public BottomDialog(BaseActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_select_repetion);
        setGravity(Gravity.BOTTOM);
        setAnimStyle(BaseDialog.AnimStyle.BOTTOM);
        // -1 and -2 equal the ViewGroup.LayoutParams constants MATCH_PARENT and WRAP_CONTENT.
        setWidth(-1);
        setHeight(-2);

        findViewById(ViewIds.btSelectRepetionOne).setOnClickListener(this);
        findViewById(ViewIds.btSelectRepetionEveryDay).setOnClickListener(this);
        findViewById(ViewIds.btSelectRepetionCustomize).setOnClickListener(this);
        findViewById(ViewIds.btSelectRepetionCancel).setOnClickListener(this);
    }

    // Whether a click on an item also dismisses the dialog
    public BottomDialog setAutoDismiss(boolean cancelable){
        this.cancelable = cancelable;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before notifying, so the listener runs after the dialog is closed; with
        // auto-dismiss off the listener has to close it itself.
        if (cancelable) dismiss();
        if (listener == null) {
            return;
        }

        listener.onItemClick(getDialog(), v);
    }

    public BottomDialog setListener(BottomListener listener) {
        this.listener = listener;
        return this;
    }

}
