package app.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import io.legado.app.lib.permission.PermissionActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import splitties.init.AppCtxKt;

import ui.ViewUtils;

/**
 * One request for permissions, run by TaskQueue one at a time: the permissions not yet granted
 * are asked for on PermissionActivity (with title as the rationale shown first, if set); the
 * answer goes to callback, then the queue runs the next request (onFinish).
 */
public final class PermissionRequest {
    /** What a request's answer goes to. */
    public interface Callback {
        void onPermissionsGranted();

        /** Some permissions were not granted (all of them when the request was cancelled). */
        void onPermissionsDenied(String[] deniedPermissions);
    }

    public final ArrayList<String> permissions = new ArrayList<>();
    /** The rationale shown before the system asks; null asks at once. */
    public String title;
    public Callback callback;
    /** Runs when the request has its answer; the queue detaches it when it moves on. */
    public Function0<Unit> onFinish;
    /** When the request was made (ms); the queue waits at most 5 s for it before starting the next. */
    public final long requestTime = System.currentTimeMillis();

    /** Starts the request: answers at once when all are granted, else opens PermissionActivity. */
    public void start() {
        onFinish = () -> {
            TaskQueue.runNext();
            return Unit.INSTANCE;
        };
        Context context = AppCtxKt.getAppCtx();
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            answer(new String[0]);
            return;
        }
        ViewUtils.callback = this;
        Intent intent = new Intent(context, PermissionActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(PermissionActivity.KEY_PERMISSIONS, denied.toArray(new String[0]))
                .putExtra(PermissionActivity.KEY_RATIONALE, title);
        context.startActivity(intent);
    }

    /** The answer of PermissionActivity: grantResults per permission, empty when cancelled. */
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (ViewUtils.callback == this) {
            ViewUtils.callback = null;
        }
        answer(denied.toArray(new String[0]));
    }

    private void answer(String[] denied) {
        Callback callback = this.callback;
        if (callback != null) {
            if (denied.length == 0) {
                callback.onPermissionsGranted();
            } else {
                callback.onPermissionsDenied(denied);
            }
        }
        Function0<Unit> finish = onFinish;
        if (finish != null) {
            finish.invoke();
        }
    }
}
