package io.legado.app.lib.permission;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.permission.PermissionCancelListener;
import app.permission.PermissionRequest;

import request.PermissionRequestBlock;

import ui.ViewUtils;

/**
 * The permission screen: asks the system for the permissions passed in KEY_PERMISSIONS (after the
 * rationale KEY_RATIONALE, when given) and finishes with RESULT_OK when all were granted,
 * RESULT_CANCELED otherwise; the queued request waiting for it (ViewUtils.callback) gets the answer.
 */
public class PermissionActivity extends AppCompatActivity {
    /** Class-init marker read by the callback hub (audio DispatchTask kind 7). */
    public static final int STABLE = 0;
    /** Intent extra: the permissions to ask for (String[]). */
    public static final String KEY_PERMISSIONS = "KEY_INPUT_PERMISSIONS";
    /** Intent extra: a rationale shown before the system asks; cancelling it answers with nothing granted. */
    public static final String KEY_RATIONALE = "KEY_RATIONALE";
    /** Request code of the permission request. */
    public static final int REQUEST_CODE = PermissionRequestBlock.REQUEST_CODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
        // Nothing to ask: done at once
        if (permissions == null || permissions.length == 0) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        if (savedInstanceState == null) {
            String rationale = getIntent().getStringExtra(KEY_RATIONALE);
            if (rationale == null) {
                request(permissions);
            } else {
                new AlertDialog.Builder(this)
                        .setMessage(rationale)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> request(permissions))
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
                        .setOnCancelListener(new PermissionCancelListener(permissions, this))
                        .show();
            }
        }
    }

    private void request(String[] permissions) {
        // Same request as the hub's kind 7: in the screen's lifecycle scope
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new PermissionRequestBlock(this, permissions, null, 2));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PermissionRequestBlock.REQUEST_CODE) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        setResult(granted ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra(KEY_PERMISSIONS, permissions));
        // The queued request that opened this screen gets the answer
        PermissionRequest callback = ViewUtils.callback;
        if (callback != null) {
            callback.onRequestPermissionsResult(permissions, grantResults);
        }
        finish();
    }
}
