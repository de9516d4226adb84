package app.autotask;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the ViewModelProvider.Factory for a view model whose store owner is resolved lazily.
 * The fragment passed in is consulted only as the second choice.
 * Only kind 0 (the auto-task import dialog) is here; the kinds of the fragments not built yet
 * wait in pending/app/autotask/LazyResultProvider.java. Another kind throws IllegalStateException.
 */
public final class LazyResultProvider extends Lambda implements Function0 {
    /**
     * This is forced on every invoke and must hold a ViewModelStoreOwner. Otherwise every branch
     * throws ClassCastException before the fragment is read.
     */
    public final Lazy lazyValue;
    /**
     * This is read only on the fallback path, so its type is checked only when the owner supplies
     * no factory.
     */
    public final Fragment source;
    public final int kind;

    /**
     * super(0) declares an arity of zero, which matches Function0.
     */
    public LazyResultProvider(Fragment fragment, Lazy lazy, int i) {
        super(0);
        this.kind = i;
        this.source = fragment;
        this.lazyValue = lazy;
    }

    // Prefers the owner's default factory and falls back to the fragment's own.
    @Override
    public final Object invoke() {
        int i = this.kind;
        Fragment fragment = this.source;
        Lazy lazy = this.lazyValue;
        ViewModelProvider.Factory factory = null;
        switch (i) {
            case 0:
                // This may be the first point at which the Lazy is forced, so failures from the
                // owner lookup surface here rather than at construction.
                ViewModelStoreOwner owner = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
                // The owner's factory is used only if the owner both passes the type check and
                // returns a non-null value.
                if (factoryOwner != null && (factory = factoryOwner.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                // For example, kind 0 with an AutoTaskImportDialog source and an owner lacking a
                // factory returns the dialog's own default factory. The same kind with any other
                // fragment class throws.
                return ((AutoTaskImportDialog) fragment).getDefaultViewModelProviderFactory();
            default:
                throw new IllegalStateException("LazyResultProvider kind " + i);
        }
    }
}
