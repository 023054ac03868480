/*
 * Handles the outcome of the permission request started from the scan dialog: a full grant
 * restarts the scan with the stored period, while a denial re-prompts or, when permanent, points
 * to app settings.
 */
package app.bluetooth;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/**
 * 权限授权回调
 */
class PermissionResultCallback implements OnPermissionCallback {
    final ScanDialogCallback dialogCallback;

    PermissionResultCallback(ScanDialogCallback callback) {
        dialogCallback = callback;
    }

    @Override
    public void onDenied(List list, boolean deniedForever) {
        if (deniedForever) {
            dialogCallback.scanner.showAppSettingsDialog(dialogCallback.context);
        } else {
            // Re-running the check reopens the explanatory dialog while permissions remain
            // missing.
            dialogCallback.scanner.checkPermissions(dialogCallback.context);
        }
    }

    @Override
    public void onGranted(List list, boolean allGranted) {
        if (allGranted) {
            dialogCallback.scanner.startScan(dialogCallback.scanner.scanPeriod);
        }
    }
}
