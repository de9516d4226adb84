/*
 * compare casts both arguments to the type its kind expects and compares one value of each. Any
 * kind without a case here throws IllegalStateException naming it.
 */
package app.util;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Comparator;

/**
 * One comparator per kind. Cases that read obj2 first sort in descending order. The kinds over
 * the app's books, sources, search results, strings and files are in
 * src/main/java/app/util/SortComparator.java.
 */
public final class SortComparator implements Comparator {
    // Selects which ordering compare() applies.
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 11:
                // Negating the ascending result gives descending order of b: b 9 sorts before b 4.
                return -Integer.compare(((ez.g_2) obj).b, ((ez.g_2) obj2).b);
            case 15:
                return Double.valueOf(((gi.e_2) obj2).b).compareTo(Double.valueOf(((gi.e_2) obj).b));
            case 16:
                // Ascending by d, since only the sign matters: d 3 against d 7 gives -4, so the
                // first sorts first.
                return ((i1.e_2) obj).d - ((i1.e_2) obj2).d;
            case 17:
                return ((i7.g_2) obj).b - ((i7.g_2) obj2).b;
            case 18:
                return Integer.compare(((j1.g_2) obj).a, ((j1.g_2) obj2).a);
            case 19:
                return ((Comparable) ((jm.x_2) obj).a).compareTo(((jm.x_2) obj2).a);
            case 24:
                return e0.c.g(((kt.m) obj).a, ((kt.m) obj2).a);
            case 25:
                return ((l6.o_2) obj).a - ((l6.o_2) obj2).a;
            case 26:
                l6.v_2 first = (l6.v_2) obj;
                l6.v_2 second = (l6.v_2) obj2;
                RecyclerView view = first.d;
                // Entries without a view sort last.
                if ((view == null) != (second.d == null)) {
                    return view == null ? 1 : -1;
                }
                boolean flag = first.a;
                if (flag == second.a) {
                    // Within equal a, larger b comes first: first.b 5 and second.b 2 give -3,
                    // keeping first ahead. A tie on b falls back to smaller c first.
                    int diff = second.b - first.b;
                    return diff != 0 ? diff : first.c - second.c;
                }
                if (!flag) {
                    return 1;
                }
                return -1;
            case 27:
                // Only the file names are compared, through e0.c.g, so files in different
                // directories with the same name tie.
                return e0.c.g(((File) obj).getName(), ((File) obj2).getName());
        }
        // Any kind not listed above, such as 0 or 12, reaches this throw.
        throw new IllegalStateException("Unknown comparator kind: " + this.kind);
    }
}
