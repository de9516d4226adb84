package keys;

import kotlin.coroutines.CoroutineContext;

/**
 * Coroutine context key. Each element type holds its own instance, so keys compare by identity;
 * id only tells them apart when printed.
 */
public final class PermissionHelper implements CoroutineContext.Key<CoroutineContext.Element> {
    public final int id;

    public PermissionHelper(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "Key(" + id + ")";
    }
}
