package manga;

/**
 * The page a manga screen is at, and the screen (host) it belongs to.
 */
public final class MangaPageState {
    private final Object host;
    /** Index of the current page. */
    public int position;

    public MangaPageState(Object host) {
        this.host = host;
    }

    public Object getHost() {
        return host;
    }
}
