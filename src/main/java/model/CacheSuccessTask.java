package model;

import android.content.Context;
import android.content.Intent;

import app.lambda.PlaybackController;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.service.AudioPlayService;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

/**
 * The broken audio cache entry of a chapter is dropped: its keys are no longer discarded (the
 * chapter may be cached again) and, while the book and the chapter are still the ones playing,
 * the chapter plays again from the kept position, fetched from the source as nothing is cached.
 */
public final class CacheSuccessTask implements Function3<Object, Object, Continuation<? super Unit>, Object> {
    public final String cacheUrl;
    public final AudioCacheKey brokenKey;
    public final String extra;
    public final AudioCacheKey freshKey;
    public final Book book;
    public final BookChapter chapter;

    public CacheSuccessTask(String cacheUrl, AudioCacheKey brokenKey, String extra, AudioCacheKey freshKey,
                            Book book, BookChapter chapter, Continuation<?> completion) {
        this.cacheUrl = cacheUrl;
        this.brokenKey = brokenKey;
        this.extra = extra;
        this.freshKey = freshKey;
        this.book = book;
        this.chapter = chapter;
    }

    @Override
    public Object invoke(Object scope, Object result, Continuation<? super Unit> continuation) {
        synchronized (PlaybackController.INSTANCE) {
            PlaybackController.discardedKeys.remove(brokenKey);
            PlaybackController.discardedKeys.remove(freshKey);
        }
        BookChapter playing = PlaybackController.durChapter;
        if (PlaybackController.book == book && playing != null && playing.getIndex() == chapter.getIndex()) {
            book.setDurChapterIndex(chapter.getIndex());
            Context context = PlaybackController.getContext();
            context.startService(new Intent(context, AudioPlayService.class).setAction(AudioPlayService.ACTION_PLAY));
        } else {
            PlaybackController.setLoading(false);
        }
        return Unit.INSTANCE;
    }
}
