/*
 * Handles cancellation of a permission dialog by reporting the requested permissions with no grant
 * results to the current callback, then finishing the permission activity.
 */
package app.permission;

import android.content.DialogInterface;

import io.legado.app.lib.permission.PermissionActivity;

import ui.ViewUtils;

public final class PermissionCancelListener implements DialogInterface.OnCancelListener {

    public final String[] permissions;
    public final PermissionActivity activity;

    public PermissionCancelListener(String[] permissions, PermissionActivity activity) {
        super();
        this.permissions = permissions;
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {

        String[] permissions = this.permissions;
        PermissionActivity activity = this.activity;
        int requestCode = PermissionActivity.REQUEST_CODE;
        // a cancelled dialog reports an empty result to the pending request
        PermissionRequest callback = ViewUtils.callback;
        if(callback != null) {
            callback.onRequestPermissionsResult(permissions, new int[0]);
        }

        activity.finish();
    }
}
