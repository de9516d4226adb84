/*
 * Gives one entry point to per-book state held in static slots: three caches, each in a
 * DispatchHolder, plus single BookLoader and ChapterLoader instances. Each getter creates or
 * reuses the held object and then points it at the Book passed in, so callers get an object bound
 * to their latest Book. Every instance method is synchronized on this instance only, while
 * removeFromCache also locks each holder directly. getContent goes through getBookLoader, so
 * fetching text may replace the held BookLoader.
 */
package app.loader;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import app.book.task.BookCache;
import app.book.task.BookInfoCache;
import app.book.task.BookLoader;
import app.book.task.ChapterCache;
import app.book.task.ChapterLoader;
import app.book.task.DispatchHolder;
import app.review.BookTask;
import app.task2.BookUtils;
import app.tts.install.CacheFactory;
import app.util.CommonUtils;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

/**
 * App half of a class R8 merged with library code (menu-presenter and GIF-encoder callbacks, an
 * unseekable media seeker): the loader typed by the type given at construction, the shared caches
 * of the book read (chapter texts, chapter list, book source; removeFromCache: type 19 the book
 * cache, 20 the book-info cache, any other the chapter cache) and the book's loaders. The library
 * half stays in pending/.
 */
public class ChapterContentLoader {

    public final int type;

    public ChapterContentLoader(int type) {
        this.type = type;
    }

    /**
     * Opens the uri only to check that it can be read, and closes the descriptor at once. For the
     * assets scheme, the first path segment is taken as the asset name. Any failure, including a
     * null scheme, is printed and yields null; success yields a loader of type 18.
     */
    public static ChapterContentLoader fromUri(Context context, Uri uri) {
        try {
            AssetFileDescriptor fd;
            if (uri.getScheme().equals("assets")) {
                fd = context.getApplicationContext().getResources().getAssets()
                        .openFd(uri.getPathSegments().get(0));
            } else {
                fd = context.getApplicationContext().getContentResolver()
                        .openAssetFileDescriptor(uri, "r");
            }
            // ContentResolver.openAssetFileDescriptor may return null, hence the check before
            // close.
            if (fd != null) {
                fd.close();
            }
            return new ChapterContentLoader(18);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Drops the held entry only when its key equals name. For type 19 and name "a", a BookCache
     * keyed "a" is cleared and closed, while one keyed "b" stays held. The holder slot is emptied
     * before close runs, inside the holder's lock, so the holder never points at a closed entry.
     */
    public synchronized void removeFromCache(String name){
        switch (type) {
            case 19:
                // A null name fails here with NullPointerException, before any lock is taken.
                name.getClass();
                DispatchHolder bookHolder = BookCache.holder;
                synchronized (bookHolder) {
                    AutoCloseable cached = (AutoCloseable) bookHolder.data;
                    if (cached != null && Intrinsics.areEqual(((BookCache) cached).key, name)) {
                        bookHolder.data = null;
                        CommonUtils.close(cached);
                    }
                }
                break;
            case 20:
                name.getClass();
                DispatchHolder infoHolder = BookInfoCache.holder;
                synchronized (infoHolder) {
                    AutoCloseable cached = (AutoCloseable) infoHolder.data;
                    if (cached != null && Intrinsics.areEqual(((BookInfoCache) cached).key, name)) {
                        infoHolder.data = null;
                        CommonUtils.close(cached);
                    }
                }
                break;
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
        // Whatever getOrCreate returns is cast to ChapterCache, and its book field is overwritten
        // with the passed Book. A held cache is therefore rebound to the caller's latest Book
        // object.
        ChapterCache cache = (ChapterCache) ChapterCache.holder
                .getOrCreate(new CacheFactory(book, 7), new BookTask(book, 5));
        // These checks throw NullPointerException if getOrCreate returned null or book is null,
        // before the field is written.
        cache.getClass();
        book.getClass();
        cache.book = book;
        return cache;
    }

    /**
     * A null book or chapter fails fast. The text comes from the loader getBookLoader picks for
     * this book, and any IOException from it propagates.
     */
    public synchronized String getContent(Book book, BookChapter chapter) throws IOException {
        book.getClass();
        chapter.getClass();
        return getBookLoader(book).getContent(chapter);
    }

    public synchronized BookCache getBookCache(Book book) {
        // Same pattern as getChapterCache, using the BookCache holder and its own factory and task
        // codes.
        BookCache cache = (BookCache) BookCache.holder
                .getOrCreate(new CacheFactory(book, 4), new BookTask(book, 3));
        cache.getClass();
        book.getClass();
        cache.book = book;
        return cache;
    }

    public synchronized BookInfoCache getBookInfoCache(Book book) {
        // Same pattern again, for the BookInfoCache holder.
        BookInfoCache cache = (BookInfoCache) BookInfoCache.holder
                .getOrCreate(new CacheFactory(book, 6), new BookTask(book, 4));
        cache.getClass();
        book.getClass();
        cache.book = book;
        return cache;
    }

    public synchronized BookLoader getBookLoader(Book book) {
        BookLoader v;
        // A new loader is made when none is cached, the cached one is for another book, or the book needs reloading
        if (BookLoader.instance == null ||
                !Intrinsics.areEqual((BookLoader.instance.book != null ? BookLoader.instance.book.getBookUrl() : null), book.getBookUrl()) ||
                BookUtils.shouldReload(book)
        ) {
            BookLoader.instance = new BookLoader(book);
        } else if (BookLoader.instance != null) {
            // Otherwise the same loader instance is kept and only its book is swapped.
            BookLoader.instance.book = book;
        }
        v = BookLoader.instance;
        v.getClass();
        return v;

    }

    public synchronized ChapterLoader getChapterLoader(Book book) {
        ChapterLoader chapterLoader;
        // Unlike getBookLoader, this compares the loader's stored bookUrl field rather than its
        // book, and does not call BookUtils.shouldReload. A matching url always reuses the held
        // loader.
        if (ChapterLoader.instance == null ||
                !Intrinsics.areEqual(
                        ChapterLoader.instance.bookUrl,
                        book.getBookUrl()
                ) ) {
            chapterLoader = new ChapterLoader(book);
            ChapterLoader.instance = chapterLoader;
        } else if ( ChapterLoader.instance != null ) {
            ChapterLoader.instance.book = book;
            chapterLoader = ChapterLoader.instance;
        } else
            chapterLoader = ChapterLoader.instance;
        chapterLoader.getClass();
        return chapterLoader;
    }

    /**
     * source is ignored; only type is stored.
     */
    public ChapterContentLoader(Object source, int type) {
        this.type = type;
    }

}
