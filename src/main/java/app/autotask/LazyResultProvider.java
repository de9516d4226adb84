/*
 * Supplies a ViewModelProvider.Factory on demand, as a zero-argument Kotlin function. One class
 * serves many fragment types, and a kind number fixed at construction picks which one. Each call
 * reads the lazily held ViewModelStoreOwner and asks it for its default factory when it offers
 * one. Otherwise it asks the stored fragment, cast to the class that the kind selects. Reading the
 * Lazy inside invoke rather than in the constructor puts off creating the owner until a factory is
 * first wanted. All three fields are final, so repeated calls always take the same branch.
 */
package app.autotask;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import app.backup.BackupDialog;
import app.book.fetch.ChapterListFragment;
import app.book.fetch.ReaderFragment;
import app.book.search.SearchFragment;
import app.book.search.SearchScopeDialog;
import app.book.source.BookSourceFragment;
import app.cache.CacheStore;
import app.dict.DictRuleDao;
import app.dict.DictRuleDialog;
import app.dict.DictRuleFragment;
import files.FileConstants;
import app.help.HelpFragment;
import app.model.ModelCache;
import app.model.ModelConfig;
import app.model.ModelDao;
import app.model.ModelLoader;
import app.model.ModelRepository;
import app.model.ModelSettings;
import app.model.ModelStore;
import app.reader2.ReaderConfigDialog;
import app.rss.RssArticleDao;
import app.rss.RssSourceDao;
import app.theme.ThemeConfig;
import app.toc.rule.TocRuleDao;
import app.toc.rule.TocRuleFragment;
import app.viewbinding.BindingFragment;
import app.viewmodel.ViewModelHolder;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ui.ConfigFragment;
import ui.SpeakEngineDialog;

/**
 * Extending Lambda with arity 0 and implementing Function0 make an instance usable wherever Kotlin
 * expects a no-argument function. The factory comes back typed as Object, so the caller must treat
 * it as ViewModelProvider.Factory.
 */
public final class LazyResultProvider extends Lambda implements Function0 {
    /**
     * Holds the owner whose factory is preferred. Its value must be a ViewModelStoreOwner, or the
     * cast in invoke throws ClassCastException. Calling getValue may run the Lazy's initializer
     * the first time the value is read.
     */
    public final Lazy lazyValue;
    /**
     * Fallback source of the factory, used only when the owner gives none. It must be an instance
     * of the class named in the branch that matches kind, because every branch casts it before
     * calling it.
     */
    public final Fragment source;
    /**
     * Selects the branch. Each value from 0 through 28 names one fragment class. Every other
     * value, negative or above 28, falls to the default branch, which casts to ModelSettings.
     */
    public final int kind;


    /**
     * Stores the three arguments as given without checking them. A fragment paired with the wrong
     * kind shows up only when invoke falls back and the cast throws ClassCastException; while the
     * owner supplies a factory, the mismatch goes unnoticed.
     */
    public LazyResultProvider(Fragment fragment, Lazy lazy, int i) {
        // Passes 0, the number of parameters invoke takes, to the Lambda base class.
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
        // Starts null and is shared by all branches, though only one branch runs per call. It is
        // set only inside the branch's condition, so an early return happens only with a non-null
        // factory.
        ViewModelProvider.Factory factory = null;
        // Example: kind 3 with an owner that implements HasDefaultViewModelProviderFactory and
        // returns factory F yields F, and the fragment is never touched. The same kind with an
        // owner lacking that interface skips to the fragment, cast to RssSourceDao, and returns
        // that object's default factory.
        switch (i) {
            case 0:
                // Reading the Lazy here creates the owner if that has not happened yet. If the
                // value is not a ViewModelStoreOwner, ClassCastException is thrown before any
                // fallback is tried.
                ViewModelStoreOwner owner = (ViewModelStoreOwner) lazy.getValue();
                // The instanceof test yields null instead of failing the cast. A plain
                // ViewModelStoreOwner that gives no default factory therefore still works, by way
                // of the fragment fallback.
                HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
                // The assignment inside the condition fetches and tests the factory in one step.
                // Because && stops at a null owner, getDefaultViewModelProviderFactory is never
                // called on null. A null returned factory also falls through to the fragment.
                if (factoryOwner != null && (factory = factoryOwner.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                // Reached only when the owner gave nothing usable. Kind 0 must be paired with an
                // AutoTaskImportDialog, or this cast throws ClassCastException.
                return ((AutoTaskImportDialog) fragment).getDefaultViewModelProviderFactory();
            case 1:
                ViewModelStoreOwner owner2 = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner2 = owner2 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner2 : null;
                if (factoryOwner2 != null && (factory = factoryOwner2.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                // Case 1 repeats case 0 step for step. Only this cast differs, here to
                // BackupDialog, and the same holds for each later case. Changing the lookup order
                // therefore means changing every branch alike.
                return ((BackupDialog) fragment).getDefaultViewModelProviderFactory();
            case 2:
                ViewModelStoreOwner owner3 = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner3 = owner3 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner3 : null;
                if (factoryOwner3 != null && (factory = factoryOwner3.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                return ((BookSourceFragment) fragment).getDefaultViewModelProviderFactory();
            case 3:
                ViewModelStoreOwner owner4 = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner4 = owner4 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner4 : null;
                if (factoryOwner4 != null && (factory = factoryOwner4.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                // For kind 3 the fallback object must be an RssSourceDao. Since the field is typed
                // as Fragment, that class has to be a Fragment subclass for the pairing to
                // succeed.
                return ((RssSourceDao) fragment).getDefaultViewModelProviderFactory();
            case 4:
                ViewModelStoreOwner owner5 = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner5 = owner5 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner5 : null;
                if (factoryOwner5 != null && (factory = factoryOwner5.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                return ((RssArticleDao) fragment).getDefaultViewModelProviderFactory();
            case 5:
                ViewModelStoreOwner owner6 = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner6 = owner6 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner6 : null;
                if (factoryOwner6 != null && (factory = factoryOwner6.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                return ((ReaderFragment) fragment).getDefaultViewModelProviderFactory();
            case 6:
                ViewModelStoreOwner owner7 = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner7 = owner7 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner7 : null;
                if (factoryOwner7 != null && (factory = factoryOwner7.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                return ((ChapterListFragment) fragment).getDefaultViewModelProviderFactory();
            case 7:
                ViewModelStoreOwner owner8 = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner8 = owner8 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner8 : null;
                if (factoryOwner8 != null && (factory = factoryOwner8.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                return ((TocRuleFragment) fragment).getDefaultViewModelProviderFactory();
            case 8:
                ViewModelStoreOwner owner9 = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner9 = owner9 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner9 : null;
                if (factoryOwner9 != null && (factory = factoryOwner9.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                // For kind 8 the fallback goes through TocRuleDao, which is a separate case from
                // kind 7's TocRuleFragment. The two kinds are not interchangeable, even though
                // their branches look alike.
                return ((TocRuleDao) fragment).getDefaultViewModelProviderFactory();
            case 9:
                ViewModelStoreOwner owner10 = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner10 = owner10 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner10 : null;
                if (factoryOwner10 != null && (factory = factoryOwner10.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                return ((DictRuleDialog) fragment).getDefaultViewModelProviderFactory();
            case 10:
                ViewModelStoreOwner owner11 = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner11 = owner11 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner11 : null;
                if (factoryOwner11 != null && (factory = factoryOwner11.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                return ((DictRuleFragment) fragment).getDefaultViewModelProviderFactory();
            case 11:
                ViewModelStoreOwner owner12 = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner12 = owner12 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner12 : null;
                if (factoryOwner12 != null && (factory = factoryOwner12.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                return ((DictRuleDao) fragment).getDefaultViewModelProviderFactory();
            case 12:
                ViewModelStoreOwner owner13 = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner13 = owner13 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner13 : null;
                if (factoryOwner13 != null && (factory = factoryOwner13.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                return ((SearchFragment) fragment).getDefaultViewModelProviderFactory();
            case 13:
                ViewModelStoreOwner owner14 = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner14 = owner14 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner14 : null;
                if (factoryOwner14 != null && (factory = factoryOwner14.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                return ((SearchScopeDialog) fragment).getDefaultViewModelProviderFactory();
            case 14:
                ViewModelStoreOwner owner15 = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner15 = owner15 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner15 : null;
                if (factoryOwner15 != null && (factory = factoryOwner15.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                // The cast only selects the static type. The call runs whatever
                // getDefaultViewModelProviderFactory the fragment's actual class provides, whether
                // its own override or the one inherited from Fragment.
                return ((BindingFragment) fragment).getDefaultViewModelProviderFactory();
            case 15:
                ViewModelStoreOwner owner16 = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner16 = owner16 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner16 : null;
                if (factoryOwner16 != null && (factory = factoryOwner16.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                return ((ThemeConfig) fragment).getDefaultViewModelProviderFactory();
            case 16:
                ViewModelStoreOwner owner17 = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner17 = owner17 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner17 : null;
                if (factoryOwner17 != null && (factory = factoryOwner17.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                return ((FileConstants) fragment).getDefaultViewModelProviderFactory();
            case 17:
                ViewModelStoreOwner owner18 = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner18 = owner18 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner18 : null;
                if (factoryOwner18 != null && (factory = factoryOwner18.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                return ((ReaderConfigDialog) fragment).getDefaultViewModelProviderFactory();
            case 18:
                ViewModelStoreOwner owner19 = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner19 = owner19 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner19 : null;
                if (factoryOwner19 != null && (factory = factoryOwner19.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                // Kind 18 falls back to a ConfigFragment. As in every branch, the owner is
                // consulted first, so the fragment's factory is used only if the owner gives none.
                return ((ConfigFragment) fragment).getDefaultViewModelProviderFactory();
            case 19:
                ViewModelStoreOwner owner20 = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner20 = owner20 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner20 : null;
                if (factoryOwner20 != null && (factory = factoryOwner20.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                return ((SpeakEngineDialog) fragment).getDefaultViewModelProviderFactory();
            case 20:
                ViewModelStoreOwner owner21 = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner21 = owner21 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner21 : null;
                if (factoryOwner21 != null && (factory = factoryOwner21.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                return ((CacheStore) fragment).getDefaultViewModelProviderFactory();
            case 21:
                ViewModelStoreOwner owner22 = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner22 = owner22 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner22 : null;
                if (factoryOwner22 != null && (factory = factoryOwner22.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                return ((ViewModelHolder) fragment).getDefaultViewModelProviderFactory();
            case 22:
                ViewModelStoreOwner owner23 = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner23 = owner23 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner23 : null;
                if (factoryOwner23 != null && (factory = factoryOwner23.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                return ((HelpFragment) fragment).getDefaultViewModelProviderFactory();
            case 23:
                ViewModelStoreOwner owner24 = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner24 = owner24 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner24 : null;
                if (factoryOwner24 != null && (factory = factoryOwner24.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                return ((ModelCache) fragment).getDefaultViewModelProviderFactory();
            case 24:
                ViewModelStoreOwner owner25 = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner25 = owner25 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner25 : null;
                if (factoryOwner25 != null && (factory = factoryOwner25.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                // Kinds 23 through 28 and the default each name a different class from the same
                // model package. Each one needs its own fragment type, so passing a ModelDao where
                // ModelCache is expected fails at the cast.
                return ((ModelDao) fragment).getDefaultViewModelProviderFactory();
            case 25:
                ViewModelStoreOwner owner26 = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner26 = owner26 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner26 : null;
                if (factoryOwner26 != null && (factory = factoryOwner26.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                return ((ModelRepository) fragment).getDefaultViewModelProviderFactory();
            case 26:
                ViewModelStoreOwner owner27 = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner27 = owner27 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner27 : null;
                if (factoryOwner27 != null && (factory = factoryOwner27.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                return ((ModelConfig) fragment).getDefaultViewModelProviderFactory();
            case 27:
                ViewModelStoreOwner owner28 = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner28 = owner28 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner28 : null;
                if (factoryOwner28 != null && (factory = factoryOwner28.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                return ((ModelLoader) fragment).getDefaultViewModelProviderFactory();
            case 28:
                ViewModelStoreOwner owner29 = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner29 = owner29 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner29 : null;
                if (factoryOwner29 != null && (factory = factoryOwner29.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                return ((ModelStore) fragment).getDefaultViewModelProviderFactory();
            // Handles kind 29 and every value outside 0..28. For example, kind 29, kind 40 and
            // kind -1 all cast the fragment to ModelSettings whenever the owner supplies no
            // factory.
            default:
                ViewModelStoreOwner owner30 = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner30 = owner30 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner30 : null;
                if (factoryOwner30 != null && (factory = factoryOwner30.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                // Like every fallback, this returns what the fragment gives with no null check.
                // Only the owner's factory is tested for null before it is returned.
                return ((ModelSettings) fragment).getDefaultViewModelProviderFactory();
        }
    }
}
