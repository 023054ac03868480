package com.pritarel.core.ui.home.activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.c_2;

import java.util.List;

/**
 * Denials go to c_2.a unchanged; only grants reach the DeviceCategoryActivity rationale callback
 * through proceedAfterGrantFor.
 */
public final class DeviceCategoryPermissionCallback implements OnPermissionCallback {
    public final DeviceCategoryActivity.PermissionRationaleCallback callback;

    public DeviceCategoryPermissionCallback(DeviceCategoryActivity.PermissionRationaleCallback permissionRationaleCallback) {
        this.callback = permissionRationaleCallback;
    }

    @Override
    public void onDenied(List list, boolean z) {
        c_2.a(this, list, z);
    }

    @Override
    public final void onGranted(List list, boolean z) {
        DeviceCategoryActivity.PermissionRationaleCallback.proceedAfterGrantFor(callback, list, z);
    }
}
