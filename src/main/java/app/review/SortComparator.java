package app.review;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * One comparator type for many orderings; kind selects how target is cast and used.
 * Kinds 0-4 and 6-8 order by a two-argument function and kind 10 by a list of selectors. The other
 * kinds (library code and app kinds whose classes are not built yet) wait in pending/ under the
 * same name; here they throw.
 */
public final class SortComparator implements Comparator {

    public final int kind;
    public final Object target;

    public SortComparator(Object obj, int i) {
        kind = i;
        target = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int i = 0;
        switch (kind) {
            case 0:
                return ((Number) ((Function2) target).invoke(obj, obj2)).intValue();
            case 1:
                return ((Number) ((Function2) target).invoke(obj, obj2)).intValue();
            case 2:
                return ((Number) ((Function2) target).invoke(obj, obj2)).intValue();
            case 3:
                return ((Number) ((Function2) target).invoke(obj, obj2)).intValue();
            case 4:
                return ((Number) ((Function2) target).invoke(obj, obj2)).intValue();
            case 6:
                return ((Number) ((Function2) target).invoke(obj, obj2)).intValue();
            case 7:
                return ((Number) ((Function2) target).invoke(obj, obj2)).intValue();
            case 8:
                return ((Number) ((Function2) target).invoke(obj, obj2)).intValue();
            case 10:
                // Compares by each selector in turn; the first non-zero result wins, and an empty
                // array gives 0.
                for (Function1 function1 : (Function1[]) target) {
                    i = ComparisonsKt.compareValues((Comparable) function1.invoke(obj),
                            (Comparable) function1.invoke(obj2));
                    if (i != 0) {
                        break;
                    }
                }
                return i;
            default:
                throw new IllegalStateException("SortComparator kind " + kind);
        }
    }
}
