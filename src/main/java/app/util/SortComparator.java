/*
 * compare casts both arguments to the type its kind expects and compares one derived value from
 * each, so a wrong type throws ClassCastException. Any kind without its own case, such as 11 or
 * 15, falls to the default branch.
 */
package app.util;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookSourcePart;
import io.legado.app.data.entities.RssSource;
import io.legado.app.data.entities.SearchBook;

import java.io.File;
import java.util.Comparator;

import kotlin.Pair;

/**
 * One comparator per kind. Cases that read obj2 first sort in descending order. The kinds over
 * library internals (RecyclerView prefetch tasks and other shrunk library types) wait in
 * pending/ under the same name.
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
                String str = (String) obj;
                int slashes = 0;
                // Paths are ordered by their count of '/' characters, fewest first: "a/b" (1)
                // sorts before "a/b/c" (2).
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
                // Newest latest-chapter time first: 200 sorts before 100. Kind 7 is identical, as
                // kind 9 is to kind 3.
                return Long.valueOf(((Book) obj2).getLatestChapterTime()).compareTo(Long.valueOf(((Book) obj).getLatestChapterTime()));
            case 3:
                return Long.valueOf(((Book) obj2).getDurChapterTime()).compareTo(Long.valueOf(((Book) obj).getDurChapterTime()));
            case 4:
                // Ascending custom order: 1 before 2. Kinds 5, 21 and 22 do the same for RSS
                // sources.
                return Integer.valueOf(((BookSourcePart) obj).getCustomOrder()).compareTo(Integer.valueOf(((BookSourcePart) obj2).getCustomOrder()));
            case 5:
                return Integer.valueOf(((RssSource) obj).getCustomOrder()).compareTo(Integer.valueOf(((RssSource) obj2).getCustomOrder()));
            case 6:
                return Integer.valueOf(((Book) obj).getOrder()).compareTo(Integer.valueOf(((Book) obj2).getOrder()));
            case 7:
                return Long.valueOf(((Book) obj2).getLatestChapterTime()).compareTo(Long.valueOf(((Book) obj).getLatestChapterTime()));
            case 8:
                Book book = (Book) obj2;
                // Each book ranks by the later of its two times, newest first. A book with 100 and
                // 300 ranks as 300, ahead of one with 250 and 200.
                Long latest = Long.valueOf(Math.max(book.getLatestChapterTime(), book.getDurChapterTime()));
                Book book2 = (Book) obj;
                return latest.compareTo(Long.valueOf(Math.max(book2.getLatestChapterTime(), book2.getDurChapterTime())));
            case 9:
                return Long.valueOf(((Book) obj2).getDurChapterTime()).compareTo(Long.valueOf(((Book) obj).getDurChapterTime()));
            case 10:
                return BookNameOrder.compare(((Book) obj).getName(), ((Book) obj2).getName());
            case 12:
                // Oldest modification first. A missing file reports 0 from lastModified and so
                // sorts before existing ones.
                return Long.compare(((File) obj).lastModified(), ((File) obj2).lastModified());
            case 13:
                // Ascending origin order; kind 14 is the same.
                return Integer.valueOf(((SearchBook) obj).getOriginOrder()).compareTo(Integer.valueOf(((SearchBook) obj2).getOriginOrder()));
            case 14:
                return Integer.valueOf(((SearchBook) obj).getOriginOrder()).compareTo(Integer.valueOf(((SearchBook) obj2).getOriginOrder()));
            case 20:
                // Arrays compare by their first element, ascending: {3} sorts before {7} since 3 -
                // 7 is -4. An empty array throws.
                return ((int[]) obj)[0] - ((int[]) obj2)[0];
            case 21:
                return Integer.valueOf(((RssSource) obj).getCustomOrder()).compareTo(Integer.valueOf(((RssSource) obj2).getCustomOrder()));
            case 22:
                return Integer.valueOf(((RssSource) obj).getCustomOrder()).compareTo(Integer.valueOf(((RssSource) obj2).getCustomOrder()));
            case 23:
                // Ignores case, so "abc" and "ABC" tie at 0.
                return ((String) obj).compareToIgnoreCase((String) obj2);
            case 28:
                // Longer strings first: "abc" before "ab"; equal lengths tie. The default case
                // applies the same rule to a pair's first value.
                return Integer.valueOf(((String) obj2).length()).compareTo(Integer.valueOf(((String) obj).length()));
            default:
                // Every kind without a case, including 11, 15 to 19 and 24 to 27, lands here and
                // needs Pair arguments.
                return Integer.valueOf(((String) ((Pair) obj2).getFirst()).length()).compareTo(Integer.valueOf(((String) ((Pair) obj).getFirst()).length()));
        }
    }
}
