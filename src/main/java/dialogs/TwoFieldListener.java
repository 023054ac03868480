/*
 * Callbacks for TwoFieldDialog's cancel and confirm buttons, each given the dialog.
 */
package dialogs;

import android.app.Dialog;

public interface TwoFieldListener {

    void onCancel(Dialog dialog);

    void onConfirm(Dialog dialog);
}
