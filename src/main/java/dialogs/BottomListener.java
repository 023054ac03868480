/*
 * Receives the dialog and the clicked view for each BottomDialog item.
 */
package dialogs;

import android.app.Dialog;
import android.view.View;

public interface BottomListener  {

    void onItemClick(Dialog dialog, View view);

}
