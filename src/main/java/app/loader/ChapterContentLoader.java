package app.loader;

import android.content.Context;
import android.net.Uri;

import app.book.task.ChapterCache;
import app.book.task.DispatchHolder;
import app.review.BookTask;
import app.tts.install.CacheFactory;
import app.util.CommonUtils;

import io.legado.app.data.entities.Book;

import kotlin.jvm.internal.Intrinsics;

/**
 * App half of a class R8 merged with library code (menu-presenter and GIF-encoder callbacks, an
 * unseekable media seeker): the loader typed by the type given at construction, and the chapter
 * cache (getChapterCache, removeFromCache of any type but 19 and 20). The library half and the book
 * and book-info caches stay in pending/.
 */
public class ChapterContentLoader {

    public final int type;

    public ChapterContentLoader(int type) {
        this.type = type;
    }

    /**
     * Returns a type 18 loader only when the URI can be opened for reading. An "assets" URI is
     * looked up by its first path segment; any other scheme goes through the content resolver. Any
     * exception, including a null scheme, is printed and yields null.
     */
    public static ChapterContentLoader fromUri(Context context, Uri uri) {
        try {
            if (uri.getScheme().equals("assets")) {
                context.getApplicationContext().getResources().getAssets()
                        .openFd(uri.getPathSegments().get(0));
            } else {
                context.getApplicationContext().getContentResolver()
                        .openAssetFileDescriptor(uri, "r");
            }
            return new ChapterContentLoader(18);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Type 19 clears the book cache, 20 the book-info cache (both in pending/), and every other type
     * the chapter cache. An entry is dropped and closed only when its key matches name. The holder's
     * lock is held through the close, so no other caller can obtain the entry while it is being
     * closed. A null name throws NullPointerException before any lock is taken.
     */
    public synchronized void removeFromCache(String name){
        switch (type) {
                default:
                    name.getClass();
                    DispatchHolder chapterHolder = ChapterCache.holder;
                    synchronized (chapterHolder) {
                        AutoCloseable cached = (AutoCloseable) chapterHolder.data;
                        if (cached != null && Intrinsics.areEqual(((ChapterCache) cached).key, name)) {
                            chapterHolder.data = null;
                            CommonUtils.close(cached);
                        }
                    }
                    break;
            }
    }

    public synchronized ChapterCache getChapterCache(Book book) {
        ChapterCache cache = (ChapterCache) ChapterCache.holder
                .getOrCreate(new CacheFactory(book, 7), new BookTask(book, 5));
        cache.getClass();
        book.getClass();
        cache.book = book;
        return cache;
    }

    public ChapterContentLoader(Object source, int type) {
        this.type = type;
    }

}
