/*
 * Keeps the locals of AudioCacheService.processCacheTask alive between suspensions, so the task,
 * its book and source, and its loop counters survive each pause.
 */
package app.audio2;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookSource;
import io.legado.app.service.AudioCacheService;

import java.util.Set;

import app.tasks.TaskEntry;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * AudioCacheService.processCacheTask 的挂起续体
 */
public final class AudioCacheContinuation extends ContinuationImpl {
    public int label;
    public final AudioCacheService service;
    public int total;
    public Book book;
    public BookSource source;
    public String title;
    public int count;
    public int index;
    public CacheTask cacheTask;
    public Set cacheBooks;
    public TaskEntry sources;
    public Object result;

    public AudioCacheContinuation(AudioCacheService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label lets the re-entered processCacheTask tell a resume from a
        // fresh call. It is called with null for the task and this object as its continuation.
        this.label |= Integer.MIN_VALUE;
        return service.processCacheTask(null, this);
    }
}
