/*
 * Dialog listener for the permission-retry prompt. Its positive button asks again for whatever the
 * activity still lacks and, on grant, continues into the location check and scan; its negative
 * button does nothing.
 */
package com.pritarel.shneutral.ui.home.activity;

import android.app.Dialog;

import com.hjq.permissions.XXPermissions;

import java.util.List;

import x1.ConfirmDialogListener;

class PermissionRetryListener implements ConfirmDialogListener {

    final DeviceCategoryActivity activity;

    PermissionRetryListener(DeviceCategoryActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(Dialog dialog) {
        // 动态申请权限
        XXPermissions.with(activity)
                .permission(activity.getReqPermission())
                .request((permissions, all) -> onPermissionGranted(permissions, all));
    }

    private void onPermissionGranted(List<String> permissions, boolean all) {
        // 权限申请成功
        activity.permissionAgree();
    }

    @Override
    public void onNegativeClick(Dialog dialog) {

    }
}
