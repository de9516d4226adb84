package compare;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

/**
 * Orders items by the Comparable key the selector returns (nulls first). Kind 15 puts the
 * largest key first (the character list: most mentioned first); other kinds the smallest.
 */
public final class SelectorComparator implements Comparator<Object> {
    public final Function1 selector;
    public final int kind;

    public SelectorComparator(Function1 selector, int kind) {
        this.selector = selector;
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        Comparable keyA = (Comparable) selector.invoke(a);
        Comparable keyB = (Comparable) selector.invoke(b);
        if (kind == 15) {
            return ComparisonsKt.compareValues(keyB, keyA);
        }
        return ComparisonsKt.compareValues(keyA, keyB);
    }
}
