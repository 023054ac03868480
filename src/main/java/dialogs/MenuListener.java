/*
 * One callback per MenuDialog text view, each given the dialog to close.
 */
package dialogs;

import android.app.Dialog;

public interface MenuListener {

    void onActionFirst(Dialog dialog);

    void onActionFourth(Dialog dialog);

    void onActionSecond(Dialog dialog);

    void onActionThird(Dialog dialog);
}
