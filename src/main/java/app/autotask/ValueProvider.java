/*
 * Returns a value on demand, chosen by kind: either the held value itself, checked against one
 * fragment type, or the result of a held provider checked as a ViewModelStoreOwner. A held
 * provider is invoked only when this one's invoke runs, and nothing is cached, so every call
 * resolves again. Example: a kind 1 provider holding a kind 0 provider around an
 * AutoTaskImportDialog returns that dialog, checked as a ViewModelStoreOwner.
 */
package app.autotask;

import androidx.lifecycle.ViewModelStoreOwner;

import app.book.fetch.ChapterListFragment;
import app.book.fetch.ReaderFragment;

import app.viewbinding.BindingFragment;

import config.ConfigFragment;
import config.ConfigOwnerProvider;

import group.GroupEditFragment;
import group.GroupFragment;

import keyvalue.KeyValueListFragment;

import manage.ManageDetailFragment;
import manage.ManageFragment;

import panel.PanelFragment;

import rule.RuleEditFragment;
import rule.RuleFragment;
import rule.RuleListFragment;

import settings.SettingsFragment;

/**
 * A zero-argument supplier whose result depends on the kind. Some kinds return the held value cast
 * to a fragment type. The others call a nested provider and cast its result to ViewModelStoreOwner. The casts
 * only check the type, so a mismatched value throws ClassCastException when invoke runs rather
 * than at construction.
 */
public final class ValueProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * Kinds 0 to 28 are listed; any other value, negatives included, takes the default
     * BindingFragment cast.
     */
    public final int kind;
    /**
     * In the nesting kinds this must be a ValueProvider, or a ConfigOwnerProvider for kind 8. A
     * null value passes the plain casts and is returned as null, but in a nesting kind it throws
     * NullPointerException.
     */
    public final Object value;

    public ValueProvider(Object value, int kind) {
        // An arity of 0 matches Function0, since invoke takes no arguments.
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
                // The inner provider's own kind decides what comes back; the outer cast then
                // requires that result to be a ViewModelStoreOwner.
                return (ViewModelStoreOwner) ((ValueProvider) value).invoke();
            case 2:
                return (PanelFragment) value;
            case 3:
                return (ViewModelStoreOwner) ((ValueProvider) value).invoke();
            case 4:
                return (SettingsFragment) value;
            case 5:
                return (ViewModelStoreOwner) ((ValueProvider) value).invoke();
            case 6:
                return (ConfigFragment) value;
            case 7:
                return (ViewModelStoreOwner) ((ValueProvider) value).invoke();
            case 8:
                // Only kind 8 delegates to a ConfigOwnerProvider rather than to another
                // ValueProvider.
                return (ViewModelStoreOwner) ((ConfigOwnerProvider) value).invoke();
            case 9:
                return (ReaderFragment) value;
            case 10:
                return (ViewModelStoreOwner) ((ValueProvider) value).invoke();
            case 11:
                return (ChapterListFragment) value;
            case 12:
                return (ViewModelStoreOwner) ((ValueProvider) value).invoke();
            case 13:
                return (KeyValueListFragment) value;
            case 14:
                return (ViewModelStoreOwner) ((ValueProvider) value).invoke();
            case 15:
                return (ManageFragment) value;
            case 16:
                return (ViewModelStoreOwner) ((ValueProvider) value).invoke();
            case 17:
                return (ManageDetailFragment) value;
            case 18:
                return (ViewModelStoreOwner) ((ValueProvider) value).invoke();
            case 19:
                return (RuleFragment) value;
            case 20:
                return (ViewModelStoreOwner) ((ValueProvider) value).invoke();
            case 21:
                return (RuleEditFragment) value;
            case 22:
                return (ViewModelStoreOwner) ((ValueProvider) value).invoke();
            case 23:
                return (RuleListFragment) value;
            case 24:
                return (ViewModelStoreOwner) ((ValueProvider) value).invoke();
            case 25:
                return (GroupFragment) value;
            case 26:
                return (ViewModelStoreOwner) ((ValueProvider) value).invoke();
            case 27:
                return (GroupEditFragment) value;
            case 28:
                return (ViewModelStoreOwner) ((ValueProvider) value).invoke();
            default:
                // Default catches every kind above 28 and any negative kind.
                return (BindingFragment) value;
        }
    }
}
