package permission;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

/**
 * Starts app-wide background tasks that outlive any screen.
 */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    /**
     * Launches block. Arguments left null (or with their mask bit set) take the defaults: bit 0
     * scope (the global scope), bit 1 context (IO), bit 2 start (at once), bit 3 owner context
     * (none); bit 4 stands for the task scope, which app-wide tasks do not use.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
                             CoroutineContext owner, Object taskScope, Function2 block, int defaultsMask) {
        if ((defaultsMask & 1) != 0 || scope == null) {
            scope = GlobalScope.INSTANCE;
        }
        if ((defaultsMask & 2) != 0 || context == null) {
            context = Dispatchers.getIO();
        }
        if ((defaultsMask & 4) != 0 || start == null) {
            start = CoroutineStart.DEFAULT;
        }
        if ((defaultsMask & 8) != 0 || owner == null) {
            owner = EmptyCoroutineContext.INSTANCE;
        }
        return BuildersKt.launch(scope, context.plus(owner), start, block);
    }
}
