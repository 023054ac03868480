/*
 * Handles the buttons of the permission explanation dialog: confirm requests the scanner's
 * permission list and passes the outcome to PermissionResultCallback, cancel does nothing, and the
 * link opens the scan documentation in the in-app WebView activity. PermissionResultCallback reads
 * the scanner and context fields back.
 */
package app.bluetooth;

import dialogs.LinkListener;

import app.util.AppUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hjq.permissions.XXPermissions;
import com.pritarel.core.R;
import com.pritarel.core.ui.webview.WebviewActivity;

/**
 * 权限弹窗的按钮回调
 */
class ScanDialogCallback implements LinkListener {
    final BleScanner scanner;
    final Context context;

    ScanDialogCallback(BleScanner scanner, Context context) {
        this.scanner = scanner;
        this.context = context;
    }

    /**
     * 取消按钮回调
     */
    @Override
    public void onCancel(Dialog dialog) {
    }

    /**
     * 确定按钮回调
     */
    @Override
    public void onConfirm(Dialog dialog) {
        // The list already includes the Bluetooth permissions that checkPermissions adds on
        // Android 12 and later.
        XXPermissions.with(context).permission(scanner.permissions).request(new PermissionResultCallback(this));
    }

    /**
     * 点击文本链接的回调
     */
    @Override
    public void onLink(Dialog dialog) {
        Intent intent = new Intent(scanner.activityRef.get(), WebviewActivity.class);
        Bundle bundle = new Bundle();
        // Title and URL travel as extras under webviewTitle and webviewUrl; the URL follows the
        // locale, as in the dialog's own link.
        bundle.putString("webviewTitle", context.getString(R.string.scanDocTitle));
        bundle.putString(
                "webviewUrl",
                AppUtils.isChineseLocale()?
                "https://developer.android.google.cn/reference/android/bluetooth/le/BluetoothLeScanner?hl=zh-cn#startScan(android.bluetooth.le." +
                        "ScanCallback)" :
                "https://developer.android.google.cn/reference/android/bluetooth/le/BluetoothLeScanner?hl=en#startScan(android.bluetooth.le.ScanCallback)"
        );
        intent.putExtras(bundle);
        // SINGLE_TOP reuses the WebView activity when it is already on top instead of stacking
        // another.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        scanner.activityRef.get().startActivity(intent);
    }
}
