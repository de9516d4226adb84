package paging;

/**
 * One page of a paged text: its index among total pages and its content.
 */
public final class PageItem {
    public final int index;
    public final int total;
    public final String content;

    public PageItem(int index, int total, String content) {
        this.index = index;
        this.total = total;
        this.content = content;
    }
}
