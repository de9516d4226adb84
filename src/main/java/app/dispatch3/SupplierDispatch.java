/*
 * Acts as a raw Supplier whose result type depends on kind, so callers must know which kind they
 * built before casting the result.
 */
package app.dispatch3;

import java.util.StringJoiner;
import java.util.function.Supplier;

public final class SupplierDispatch implements Supplier {
    public final int kind; // 0: length of the sequence, otherwise: a joiner using it as delimiter
    public final CharSequence value;

    public SupplierDispatch(int kind, CharSequence value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                // Boxed to Integer; a null value throws NullPointerException here.
                return value.length();
            default:
                // Each call builds a fresh joiner; for example, a value of ", " joining "a" and
                // "b" gives "a, b".
                return new StringJoiner(value, "", "");
        }
    }
}
