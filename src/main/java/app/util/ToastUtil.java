/*
 * Shows toasts through one shared Toast instance, so a new message replaces the text of the
 * existing toast rather than creating another.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

public abstract class ToastUtil {
	private static Toast toast;

	public static void showLongToast(Context context, CharSequence msg) {
		if (toast == null) {
			// Created once from the application context and reused afterwards; later calls only
			// reset the text and duration.
			toast = Toast.makeText(context.getApplicationContext(), msg,
                    Toast.LENGTH_LONG);
		} else {
			toast.setText(msg);
			toast.setDuration(Toast.LENGTH_LONG);
		}
		toast.show();
	}


	public static void showShortToast(Context context, CharSequence msg) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), msg,
                    Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}
}
