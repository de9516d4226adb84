package request;

import android.app.Activity;
import androidx.core.app.ActivityCompat;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body, launched in the permission screen's lifecycle scope, that asks the system for
 * the permissions; the answer comes to the screen's onRequestPermissionsResult with REQUEST_CODE.
 */
public final class PermissionRequestBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /** Request code of the permission request (the permission screen's REQUEST_CODE). */
    public static final int REQUEST_CODE = 1;

    public final Activity activity;
    public final String[] permissions;
    public final int kind;

    /** completion is unused: the coroutine machinery passes its own continuation to invoke. */
    public PermissionRequestBlock(Activity activity, String[] permissions, Continuation<?> completion, int kind) {
        this.activity = activity;
        this.permissions = permissions;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // A finishing screen asks nothing
        if (!activity.isFinishing()) {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
        return Unit.INSTANCE;
    }
}
