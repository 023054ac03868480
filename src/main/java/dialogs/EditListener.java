/*
 * Callbacks for EditDialog's cancel and confirm buttons, confirm receiving trimmed input.
 */
package dialogs;

import android.app.Dialog;

public interface EditListener {

    void onCancel(Dialog dialog);

    void onConfirm(Dialog dialog, String text);
}
