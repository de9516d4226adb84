package app.reader2;

/**
 * The chapter a ChapterFragment is about: book, chapter index and position in the chapter.
 */
public final class ChapterArgs {
    public final String bookUrl;
    public final int chapterIndex;
    public final int chapterPos;

    public ChapterArgs(String bookUrl, int chapterIndex, int chapterPos) {
        this.bookUrl = bookUrl;
        this.chapterIndex = chapterIndex;
        this.chapterPos = chapterPos;
    }
}
