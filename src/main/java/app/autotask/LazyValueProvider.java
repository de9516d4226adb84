/*
 * Supplies, on demand, either the ViewModelStore or the default CreationExtras of a lazily held
 * ViewModelStoreOwner, chosen by a kind number fixed at construction. Each call reads the Lazy,
 * which creates the owner on first use if needed, and hands back a value straight from it without
 * caching anything. Owners that do not implement HasDefaultViewModelProviderFactory still produce
 * extras, in the form of CreationExtras.Empty.
 */
package app.autotask;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A zero-argument Kotlin function whose invoke returns Object: a ViewModelStore or a
 * CreationExtras, depending on kind.
 */
public final class LazyValueProvider extends Lambda implements Function0 {
    /**
     * The owner source for every branch. Its value must be a ViewModelStoreOwner, or the cast
     * throws ClassCastException.
     */
    public final Lazy lazyValue;
    /**
     * Parity picks the result only for 0 through 28. Even values in that range return the store
     * and odd values the extras. Any value outside it, such as 30 or -2, takes the default branch
     * and returns extras.
     */
    public final int kind;


    /**
     * Takes both values unchecked, so an out-of-range kind is not rejected; it simply lands in the
     * default branch.
     */
    public LazyValueProvider(Lazy lazy, int i) {
        super(0);
        this.kind = i;
        this.lazyValue = lazy;
    }


    // Even kinds yield the owner's ViewModelStore, odd kinds its default CreationExtras.
    @Override
    public final Object invoke() {
        int i = this.kind;
        Lazy lazy = this.lazyValue;
        // Starts null and is set only when the owner passes the instanceof test. A null here
        // therefore means the owner offers no defaults.
        HasDefaultViewModelProviderFactory factoryOwner = null;
        switch (i) {
            case 0:
                // Returns the owner's store exactly as the owner exposes it. There is no fallback
                // here, unlike in the extras branches.
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 1:
                // Example: kind 1 with an owner implementing HasDefaultViewModelProviderFactory
                // returns that owner's getDefaultViewModelCreationExtras(). With an owner that
                // implements only ViewModelStoreOwner, it returns CreationExtras.Empty.INSTANCE.
                ViewModelStoreOwner owner = (ViewModelStoreOwner) lazy.getValue();
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                }
                // The owner's extras are passed on without a null check. Only a missing interface
                // leads to the Empty fallback.
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            // Cases 2 through 28 repeat the pair formed by cases 0 and 1, with no difference
            // beyond the case number. Any change to how the store or extras are read must be made
            // in every copy.
            case 2:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 3:
                ViewModelStoreOwner owner2 = (ViewModelStoreOwner) lazy.getValue();
                if (owner2 instanceof HasDefaultViewModelProviderFactory) {
                    factoryOwner = (HasDefaultViewModelProviderFactory) owner2;
                }
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 4:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 5:
                ViewModelStoreOwner owner3 = (ViewModelStoreOwner) lazy.getValue();
                if (owner3 instanceof HasDefaultViewModelProviderFactory) {
                    factoryOwner = (HasDefaultViewModelProviderFactory) owner3;
                }
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 6:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 7:
                ViewModelStoreOwner owner4 = (ViewModelStoreOwner) lazy.getValue();
                if (owner4 instanceof HasDefaultViewModelProviderFactory) {
                    factoryOwner = (HasDefaultViewModelProviderFactory) owner4;
                }
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 8:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 9:
                ViewModelStoreOwner owner5 = (ViewModelStoreOwner) lazy.getValue();
                if (owner5 instanceof HasDefaultViewModelProviderFactory) {
                    factoryOwner = (HasDefaultViewModelProviderFactory) owner5;
                }
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 10:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 11:
                ViewModelStoreOwner owner6 = (ViewModelStoreOwner) lazy.getValue();
                if (owner6 instanceof HasDefaultViewModelProviderFactory) {
                    factoryOwner = (HasDefaultViewModelProviderFactory) owner6;
                }
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 12:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 13:
                ViewModelStoreOwner owner7 = (ViewModelStoreOwner) lazy.getValue();
                if (owner7 instanceof HasDefaultViewModelProviderFactory) {
                    factoryOwner = (HasDefaultViewModelProviderFactory) owner7;
                }
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 14:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 15:
                ViewModelStoreOwner owner8 = (ViewModelStoreOwner) lazy.getValue();
                if (owner8 instanceof HasDefaultViewModelProviderFactory) {
                    factoryOwner = (HasDefaultViewModelProviderFactory) owner8;
                }
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 16:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 17:
                ViewModelStoreOwner owner9 = (ViewModelStoreOwner) lazy.getValue();
                if (owner9 instanceof HasDefaultViewModelProviderFactory) {
                    factoryOwner = (HasDefaultViewModelProviderFactory) owner9;
                }
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 18:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 19:
                ViewModelStoreOwner owner10 = (ViewModelStoreOwner) lazy.getValue();
                if (owner10 instanceof HasDefaultViewModelProviderFactory) {
                    factoryOwner = (HasDefaultViewModelProviderFactory) owner10;
                }
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 20:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 21:
                ViewModelStoreOwner owner11 = (ViewModelStoreOwner) lazy.getValue();
                if (owner11 instanceof HasDefaultViewModelProviderFactory) {
                    factoryOwner = (HasDefaultViewModelProviderFactory) owner11;
                }
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 22:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 23:
                ViewModelStoreOwner owner12 = (ViewModelStoreOwner) lazy.getValue();
                if (owner12 instanceof HasDefaultViewModelProviderFactory) {
                    factoryOwner = (HasDefaultViewModelProviderFactory) owner12;
                }
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 24:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 25:
                ViewModelStoreOwner owner13 = (ViewModelStoreOwner) lazy.getValue();
                if (owner13 instanceof HasDefaultViewModelProviderFactory) {
                    factoryOwner = (HasDefaultViewModelProviderFactory) owner13;
                }
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 26:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 27:
                ViewModelStoreOwner owner14 = (ViewModelStoreOwner) lazy.getValue();
                if (owner14 instanceof HasDefaultViewModelProviderFactory) {
                    factoryOwner = (HasDefaultViewModelProviderFactory) owner14;
                }
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 28:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            // Covers kind 29 and every value outside 0..28. All of them return extras, never the
            // store.
            default:
                ViewModelStoreOwner owner15 = (ViewModelStoreOwner) lazy.getValue();
                if (owner15 instanceof HasDefaultViewModelProviderFactory) {
                    factoryOwner = (HasDefaultViewModelProviderFactory) owner15;
                }
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
        }
    }
}
