/*
 * Callbacks for LinkDialog's link tap and its cancel and confirm buttons.
 */
package dialogs;

import android.app.Dialog;

public interface LinkListener {

    void onLink(Dialog dialog);

    void onCancel(Dialog dialog);

    void onConfirm(Dialog dialog);
}
