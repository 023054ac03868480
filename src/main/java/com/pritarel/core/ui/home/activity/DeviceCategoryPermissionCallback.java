package com.pritarel.core.ui.home.activity;

import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/**
 * Denials keep the library's default handling; only grants reach the DeviceCategoryActivity
 * callback.
 */
public final class DeviceCategoryPermissionCallback implements OnPermissionCallback {
    public final Runnable callback;

    public DeviceCategoryPermissionCallback(Runnable onGranted) {
        this.callback = onGranted;
    }

    @Override
    public final void onGranted(@NonNull List<String> permissions, boolean all) {
        callback.run();
    }
}
