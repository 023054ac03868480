package dialogs;

import android.view.Gravity;
import android.view.View;

import resources.Ids;
import resources.Layouts;

import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseDialogFragment;

/**
 * Four-action menu. Because it is not cancelable, it closes only when a listener dismisses the
 * dialog it is given.
 */
public final class MenuDialog
        extends BaseDialogFragment
                        .Builder
                        implements View.OnClickListener {

    private MenuListener listener;

    public MenuDialog(BaseActivity activity) {
        super(activity);
        setContentView(Layouts.menuDialog);
        setCancelable(false);
        setGravity(Gravity.CENTER);
        setAnimStyle(android.R.style.Animation_Toast);
        // -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT values.
        setWidth(-1);
        setHeight(-2);

        findViewById(Ids.menuActionThird).setOnClickListener(this);
        findViewById(Ids.menuActionSecond).setOnClickListener(this);
        findViewById(Ids.menuActionFirst).setOnClickListener(this);
        findViewById(Ids.menuActionFourth).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // With no listener, clicks are ignored and nothing here dismisses the dialog.
        if (listener == null) {
            return;
        }
        int id = v.getId();

        if (id == Ids.menuActionThird) {
            listener.onActionThird(getDialog());
            return;
        }
        if (id == Ids.menuActionSecond) {
            listener.onActionSecond(getDialog());
            return;
        }
        if (id == Ids.menuActionFirst) {
            listener.onActionFirst(getDialog());
            return;
        }
        if (id == Ids.menuActionFourth) {
            listener.onActionFourth(getDialog());
            return;
        }
    }

    public MenuDialog setListener(MenuListener listener) {
        this.listener = listener;
        return this;
    }
}
