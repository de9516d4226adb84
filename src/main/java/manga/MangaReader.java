package manga;

/**
 * A screen showing manga pages; page moves are reported to it.
 */
public interface MangaReader {
    /** The page now at the top of the screen. */
    void onPageChanged(int page);
}
