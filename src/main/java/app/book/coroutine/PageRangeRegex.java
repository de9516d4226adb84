/*
 * Holds a compiled pattern for comma-separated page numbers or ranges, e.g. "1-3,5,7-9"; spaces do
 * not match.
 */
package app.book.coroutine;


import kotlin.text.Regex;
public abstract class PageRangeRegex {

    public static final Regex pageRangePattern;

    static {
        Regex regex = new Regex("\\d+(-\\d+)?(,\\d+(-\\d+)?)*");
        pageRangePattern = regex;
    }
}
