package app.book.fetch;

import io.legado.app.data.entities.BookChapter;
import java.util.List;

/**
 * chapter (the position-th of size) has no single match on the other source: the user picks its
 * chapters there, among candidates (PrimaryGuard) or from all of them (FallbackGuard, no candidate).
 */
public final class SourceResolving {
    public final long requestId;
    public final BookChapter chapter;
    public final int position;
    public final int size;
    public final BlockingCallGuard guard;
    public final List<Integer> candidates;

    public SourceResolving(long requestId, BookChapter chapter, int position, int size, BlockingCallGuard guard,
                           List<Integer> candidates) {
        this.requestId = requestId;
        this.chapter = chapter;
        this.position = position;
        this.size = size;
        this.guard = guard;
        this.candidates = candidates;
    }
}
