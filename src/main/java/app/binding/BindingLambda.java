package app.binding;

import androidx.fragment.app.Fragment;

import app.ui.databinding.DialogCoverRuleConfigBinding;

import kotlin.jvm.functions.Function1;

/**
 * Binds a screen's view to its view binding; kind names the screen.
 * 27: CoverRuleConfigDialog.
 */
public final class BindingLambda implements Function1<Object, Object> {
    public final int kind;

    public BindingLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object owner) {
        switch (kind) {
            case 27:
                return DialogCoverRuleConfigBinding.bind(((Fragment) owner).requireView());
            default:
                throw new IllegalStateException("No view binding for kind " + kind);
        }
    }
}
