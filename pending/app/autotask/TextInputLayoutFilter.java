/*
 * Kind 0, shared as INSTANCE, answers whether its argument is a TextInputLayout as a boxed
 * Boolean; any other kind casts the argument to y2.x_2 and returns j4.h0_2.t applied to it.
 */
package app.autotask;

import io.legado.app.ui.widget.text.TextInputLayout;

import kotlin.jvm.functions.Function1;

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
                // An argument of any other type throws ClassCastException here.
                y2.x_2 p0 = (y2.x_2) it;
                return j4.h0_2.t(p0);
        }
    }
}
