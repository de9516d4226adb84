package app.autotask;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A zero-argument supplier whose result depends on the kind. Some kinds return the held value cast
 * to a fragment type. The others call a nested provider and cast its result to ViewModelStoreOwner.
 * Only kinds 0 and 1 (the auto-task import dialog and its view model owner) are here; the kinds of
 * the fragments not built yet wait in pending/app/autotask/ValueProvider.java. Another kind throws
 * IllegalStateException.
 */
public final class ValueProvider extends Lambda implements Function0 {
    public final int kind;
    public final Object value;

    public ValueProvider(Object value, int kind) {
        super(0);
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object value = this.value;
        switch (kind) {
            case 0:
                return (AutoTaskImportDialog) value;
            case 1:
                // The inner provider is invoked on every call, so nothing is cached here.
                return (ViewModelStoreOwner) ((ValueProvider) value).invoke();
            default:
                throw new IllegalStateException("ValueProvider kind " + kind);
        }
    }
}
