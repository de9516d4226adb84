package searchcontent;

/**
 * One hit of the in-book full-text search: the text around the key in a chapter, where it is
 * (chapter index, the key's place in the chapter's text) and its number among all hits. A result
 * with chapter index -1 is a message only (no hits) and opens nothing.
 */
public final class SearchResult {
    /** Number of this hit among all hits of the search, from 1; 0 for a message. */
    public final int resultCount;
    /** The text shown: the key with some text before and after it. */
    public final String resultText;
    public final String chapterTitle;
    public final int chapterIndex;
    /** Position of the key in the chapter's text. */
    public final int queryIndexInChapter;
    public final String query;

    public SearchResult(int resultCount, String resultText, String chapterTitle, int chapterIndex,
                        int queryIndexInChapter, String query) {
        this.resultCount = resultCount;
        this.resultText = resultText;
        this.chapterTitle = chapterTitle;
        this.chapterIndex = chapterIndex;
        this.queryIndexInChapter = queryIndexInChapter;
        this.query = query;
    }

    /** A message row (no place in the book). */
    public SearchResult(int resultCount, String resultText) {
        this(resultCount, resultText, "", -1, -1, "");
    }
}
