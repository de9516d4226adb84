/*
 * Holds the book, the source and the resume label for AudioCacheService.loadBookSource while it is
 * suspended.
 */
package app.audio2;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookSource;
import io.legado.app.service.AudioCacheService;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * AudioCacheService.loadBookSource 的挂起续体
 */
public final class AudioCacheStartContinuation extends ContinuationImpl {
    public int label;
    public final AudioCacheService service;
    public Book book;
    public BookSource source;
    public Object result;

    public AudioCacheStartContinuation(AudioCacheService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Records the resumed value and sets label's sign bit before re-entering loadBookSource.
        // Null goes in for both inputs, and this object is passed as the continuation.
        return service.loadBookSource(null, null, this);
    }
}
