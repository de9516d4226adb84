package app.book.coroutine;

public abstract class PageRangeRegex {

    public static final kq.n_2 pageRangePattern;

    static {
        // Accepts lists like 1-3,5,7-9. No spaces are allowed, and range order is not checked.
        kq.n_2 regex = new kq.n_2("\\d+(-\\d+)?(,\\d+(-\\d+)?)*");
        pageRangePattern = regex;
    }
}
