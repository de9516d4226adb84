package paging;

/**
 * The page the reader has reached; rows before it are read.
 */
public final class PageOffset {
    public final int page;

    public PageOffset(int page) {
        this.page = page;
    }

    public boolean isRead(int position) {
        return position < page;
    }
}
