package app.autotask;

import io.legado.app.ui.widget.text.TextInputLayout;

import kotlin.jvm.functions.Function1;

/**
 * Kind 0 (INSTANCE) tests whether the argument is a TextInputLayout. Kind 1, a function reference
 * to a library helper (j4.h0_2.t) that is not in the first commit, waits in
 * pending/app/autotask/TextInputLayoutFilter.java; here another kind throws IllegalStateException.
 */
public final class TextInputLayoutFilter implements Function1 {
    public static final TextInputLayoutFilter INSTANCE = new TextInputLayoutFilter(0);
    public final int kind;

    public TextInputLayoutFilter(int r) {
        this.kind = r;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object it) {
        switch (this.kind) {
            case 0:
                return Boolean.valueOf(it instanceof TextInputLayout);
            default:
                throw new IllegalStateException("TextInputLayoutFilter kind " + kind);
        }
    }
}
