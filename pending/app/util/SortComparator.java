package app.util;

import androidx.recyclerview.widget.RecyclerView;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookSourcePart;
import io.legado.app.data.entities.RssSource;
import io.legado.app.data.entities.SearchBook;

import java.io.File;
import java.util.Comparator;

/**
 * One comparator per kind. Cases that read obj2 first sort in descending order.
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
            case 0:
                // Fewer slashes sort first: "a/b" (1) comes before "a/b/c" (2). Equal counts tie
                // whatever the text.
                String str = (String) obj;
                int slashes = 0;
                for (int i = 0; i < str.length(); i++) {
                    if (str.charAt(i) == '/') {
                        slashes++;
                    }
                }
                Integer slashCount = Integer.valueOf(slashes);
                String str2 = (String) obj2;
                int slashes2 = 0;
                for (int i = 0; i < str2.length(); i++) {
                    if (str2.charAt(i) == '/') {
                        slashes2++;
                    }
                }
                return slashCount.compareTo(Integer.valueOf(slashes2));
            case 1:
                return Integer.valueOf(((Book) obj).getOrder()).compareTo(Integer.valueOf(((Book) obj2).getOrder()));
            case 2:
                // Newest latest-chapter time first; kinds 3, 7 and 9 also sort descending.
                return Long.valueOf(((Book) obj2).getLatestChapterTime()).compareTo(Long.valueOf(((Book) obj).getLatestChapterTime()));
            case 3:
                return Long.valueOf(((Book) obj2).getDurChapterTime()).compareTo(Long.valueOf(((Book) obj).getDurChapterTime()));
            case 4:
                return Integer.valueOf(((BookSourcePart) obj).getCustomOrder()).compareTo(Integer.valueOf(((BookSourcePart) obj2).getCustomOrder()));
            case 5:
                return Integer.valueOf(((RssSource) obj).getCustomOrder()).compareTo(Integer.valueOf(((RssSource) obj2).getCustomOrder()));
            case 6:
                return Integer.valueOf(((Book) obj).getOrder()).compareTo(Integer.valueOf(((Book) obj2).getOrder()));
            case 7:
                return Long.valueOf(((Book) obj2).getLatestChapterTime()).compareTo(Long.valueOf(((Book) obj).getLatestChapterTime()));
            case 8:
                // Ranks each book by the later of its two times, newest first. Latest 100 with dur
                // 300 ranks as 300.
                Book book = (Book) obj2;
                Long latest = Long.valueOf(Math.max(book.getLatestChapterTime(), book.getDurChapterTime()));
                Book book2 = (Book) obj;
                return latest.compareTo(Long.valueOf(Math.max(book2.getLatestChapterTime(), book2.getDurChapterTime())));
            case 9:
                return Long.valueOf(((Book) obj2).getDurChapterTime()).compareTo(Long.valueOf(((Book) obj).getDurChapterTime()));
            case 10:
                return fo.i1_2.a(((Book) obj).getName(), ((Book) obj2).getName());
            case 11:
                // Negating the result puts larger b first.
                return -Integer.compare(((ez.g_2) obj).b, ((ez.g_2) obj2).b);
            case 12:
                // Oldest modification first. lastModified is 0 for a missing file, so missing
                // files sort first.
                return Long.compare(((File) obj).lastModified(), ((File) obj2).lastModified());
            case 13:
                return Integer.valueOf(((SearchBook) obj).getOriginOrder()).compareTo(Integer.valueOf(((SearchBook) obj2).getOriginOrder()));
            case 14:
                return Integer.valueOf(((SearchBook) obj).getOriginOrder()).compareTo(Integer.valueOf(((SearchBook) obj2).getOriginOrder()));
            case 15:
                // Larger b first. Double.compareTo ranks NaN highest, so NaN sorts first here.
                return Double.valueOf(((gi.e_2) obj2).b).compareTo(Double.valueOf(((gi.e_2) obj).b));
            case 16:
                return ((i1.e_2) obj).d - ((i1.e_2) obj2).d;
            case 17:
                return ((i7.g_2) obj).b - ((i7.g_2) obj2).b;
            case 18:
                return Integer.compare(((j1.g_2) obj).a, ((j1.g_2) obj2).a);
            case 19:
                return ((Comparable) ((jm.x_2) obj).a).compareTo(((jm.x_2) obj2).a);
            case 20:
                return ((int[]) obj)[0] - ((int[]) obj2)[0];
            case 21:
                return Integer.valueOf(((RssSource) obj).getCustomOrder()).compareTo(Integer.valueOf(((RssSource) obj2).getCustomOrder()));
            case 22:
                return Integer.valueOf(((RssSource) obj).getCustomOrder()).compareTo(Integer.valueOf(((RssSource) obj2).getCustomOrder()));
            case 23:
                // Ignores case, so "abc" and "ABC" tie.
                return ((String) obj).compareToIgnoreCase((String) obj2);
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
                // Flagged entries come before unflagged ones. With equal flags, larger b comes
                // first, then smaller c.
                boolean flag = first.a;
                if (flag == second.a) {
                    int diff = second.b - first.b;
                    return diff != 0 ? diff : first.c - second.c;
                }
                if (!flag) {
                    return 1;
                }
                return -1;
            case 27:
                return e0.c.g(((File) obj).getName(), ((File) obj2).getName());
            case 28:
                // Longer strings first: "abc" before "ab"; equal lengths tie. The default case
                // applies the same rule to c.
                return Integer.valueOf(((String) obj2).length()).compareTo(Integer.valueOf(((String) obj).length()));
            default:
                return Integer.valueOf(((String) ((kp.g_2) obj2).c).length()).compareTo(Integer.valueOf(((String) ((kp.g_2) obj).c).length()));
        }
    }
}
