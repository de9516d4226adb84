package app.book.fetch;

import io.legado.app.data.entities.BookChapter;
import java.util.List;

/** chapter (the position-th of size) is matched by the other source's chapters at indices, now being read. */
public final class SourcesResolved {
    public final long requestId;
    public final BookChapter chapter;
    public final int position;
    public final int size;
    public final List<Integer> indices;

    public SourcesResolved(long requestId, BookChapter chapter, int position, int size, List<Integer> indices) {
        this.requestId = requestId;
        this.chapter = chapter;
        this.position = position;
        this.size = size;
        this.indices = indices;
    }
}
