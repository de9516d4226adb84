package app.book.fetch;

import io.legado.app.data.entities.BookChapter;

/** The walk of request requestId is at chapter, the position-th of size: its match is looked for next. */
public final class ChapterReady {
    public final long requestId;
    public final BookChapter chapter;
    public final int position;
    public final int size;

    public ChapterReady(long requestId, BookChapter chapter, int position, int size) {
        this.requestId = requestId;
        this.chapter = chapter;
        this.position = position;
        this.size = size;
    }
}
