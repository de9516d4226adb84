/*
 * Compares two objects under an ordering picked by kind, casting target to what that kind expects
 * and delegating to it. A mismatched target, or a function result that is not a Number, fails with
 * ClassCastException on the first compare.
 */
package app.review;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ranking.Ranker;

import app.reader2.StyleActionDispatcher;

/**
 * One comparator type for many orderings; kind selects how target is cast and used.
 * Kinds 0-4, 6-9 and 12 order by a two-argument function, 14-17 and the default by a
 * StyleActionDispatcher, kind 5 by a Ranker (higher ranks first) and kind 10 by a list of
 * selectors. The library kinds (11 CameraX's output order, 13 Material's button group) wait in
 * pending/ under the same name.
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
                // intValue narrows wider results, so a Long result of 2^32 becomes 0 and reads as
                // equal.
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
            case 5:
                {
                    Ranker ranker = (Ranker) target;
                    // Operands are reversed so higher ranks come first: ranks 7 for obj and 3 for
                    // obj2 give 3 - 7 = -4, putting obj ahead.
                    return ranker.rank(obj2) - ranker.rank(obj);
                }
            case 9:
                return ((Number) ((Function2) target).invoke(obj, obj2)).intValue();
            case 10:
                // Selectors are tried in order and the first nonzero comparison decides; an empty
                // array leaves i at 0, so every pair is equal. compareValues places null before
                // non-null values.
                for (Function1 function1 : (Function1[]) target) {
                    i = ComparisonsKt.compareValues((Comparable) function1.invoke(obj),
                            (Comparable) function1.invoke(obj2));
                    if (i != 0) {
                        break;
                    }
                }
                return i;
            // Same delegation as the two-argument function kinds listed above.
            case 12:
                {
                    Function2 resultFunction = (Function2) target;
                    return ((Number) resultFunction.invoke(obj, obj2)).intValue();
                }
            case 14:
                {
                    StyleActionDispatcher dispatcher = (StyleActionDispatcher) target;
                    return ((Number) dispatcher.invoke(obj, obj2)).intValue();
                }
            case 15:
                return ((Number) ((StyleActionDispatcher) target).invoke(obj, obj2)).intValue();
            case 16:
                {
                    StyleActionDispatcher dispatcher = (StyleActionDispatcher) target;
                    return ((Number) dispatcher.invoke(obj, obj2)).intValue();
                }
            case 17:
                {
                    StyleActionDispatcher dispatcher = (StyleActionDispatcher) target;
                    return ((Number) dispatcher.invoke(obj, obj2)).intValue();
                }
            default:
                // Also reached by kinds 11 and 13 and by any number not listed, which all treat
                // target as a StyleActionDispatcher.
                return ((Number) ((StyleActionDispatcher) target).invoke(obj, obj2)).intValue();
        }
    }
}
