/*
 * Shows a non-cancelable centred dialog with four clickable text views, each reported with the
 * dialog to a different MenuListener method. onClick never dismisses, so the listener has to close
 * the dialog through the Dialog it receives; without a listener, clicks are ignored.
 */
package dialogs;

import android.view.Gravity;
import android.view.View;

import app.resources.ViewIds;
import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseDialogFragment;

public final class MenuDialog
        extends BaseDialogFragment
                        .Builder<MenuDialog>
                        implements View.OnClickListener {

    private MenuListener listener;

    public MenuDialog(BaseActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_declaration_terms);
        setCancelable(false);
        setGravity(Gravity.CENTER);
        setAnimStyle(android.R.style.Animation_Toast);
        // -1 and -2 equal the ViewGroup.LayoutParams constants MATCH_PARENT and WRAP_CONTENT.
        setWidth(-1);
        setHeight(-2);

        findViewById(ViewIds.tvDeclarationTermsService).setOnClickListener(this);
        findViewById(ViewIds.tvDeclarationTermsConfirm).setOnClickListener(this);
        findViewById(ViewIds.tvDeclarationTermsCancle).setOnClickListener(this);
        findViewById(ViewIds.tvDeclarationTermsPolicy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (listener == null) {
            return;
        }
        int id = v.getId();

        // Mapping by id: Service goes to onActionThird, Confirm to onActionSecond, Cancle to
        // onActionFirst and Policy to onActionFourth, so the method names do not follow the view
        // order.
        if (id == ViewIds.tvDeclarationTermsService) {
            listener.onActionThird(getDialog());
            return;
        }
        if (id == ViewIds.tvDeclarationTermsConfirm) {
            listener.onActionSecond(getDialog());
            return;
        }
        if (id == ViewIds.tvDeclarationTermsCancle) {
            listener.onActionFirst(getDialog());
            return;
        }
        if (id == ViewIds.tvDeclarationTermsPolicy) {
            listener.onActionFourth(getDialog());
            return;
        }
    }

    public MenuDialog setListener(MenuListener listener) {
        this.listener = listener;
        return this;
    }
}
