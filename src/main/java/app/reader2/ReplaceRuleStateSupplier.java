/*
 * Supplies the host activity's ViewModelStore (id 0), its default factory (id 1) or its creation
 * extras (any other id). A ViewModel obtained with them is therefore scoped to the activity and
 * shared with it, rather than owned by the dialog.
 */
package app.reader2;

import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReplaceRuleStateSupplier extends Lambda implements Function0 {
    public final int id;
    public final ReplaceRuleDialog fragment;

    public ReplaceRuleStateSupplier(ReplaceRuleDialog replaceRuleFragment, int i) {
        super(0);
        this.id = i;
        this.fragment = replaceRuleFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.id;
        Fragment fragment = this.fragment;
        switch (i) {
            case 0:
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so these suppliers work only while it is.
                return fragment.requireActivity().getViewModelStore();
            case 1:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
            default:
                return fragment.requireActivity().getDefaultViewModelCreationExtras();
        }
    }
}
