package app.audio;

import android.content.Context;
import android.content.Intent;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import io.legado.app.service.AudioCacheService;
import io.legado.app.service.AudioPlayService;

import splitties.init.AppCtxKt;

/** What the audio player does when a chapter's cached audio cannot be read. */
public final class ChapterCacheUtil {
    private ChapterCacheUtil() {
    }

    /** Whether the chapter has a cached audio file in target (the one whose read failed). */
    public static boolean check(String bookUrl, BookChapter chapter, CacheTarget target) {
        return target.file(bookUrl, chapter.getIndex()).isFile();
    }

    /**
     * Drops the chapter's broken cached audio and has the cache service fetch it again from the
     * book's source; handler is told.
     */
    public static void apply(Book book, BookSource source, BookChapter chapter, CacheHandler handler) {
        Context context = AppCtxKt.getAppCtx();
        AudioCacheService.cacheFile(context, book.getBookUrl(), chapter.getIndex()).delete();
        AudioCacheService.start(context, book.getBookUrl(), chapter.getIndex(), chapter.getIndex());
        handler.onRecache(book, chapter);
    }

    /** Plays the current chapter again while tries are left (count); false when none is. */
    public static boolean retry(int count) {
        if (count <= 0) {
            return false;
        }
        Context context = AppCtxKt.getAppCtx();
        context.startService(new Intent(context, AudioPlayService.class).setAction(AudioPlayService.ACTION_PLAY));
        return true;
    }
}
