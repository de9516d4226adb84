package app.loader;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import app.book.task.BookCache;
import app.book.task.BookInfoCache;
import app.book.task.BookLoader;
import app.book.task.ChapterLoader;
import app.book.task.DispatchHolder;
import app.review.BookTask;
import app.task2.BookUtils;
import app.tts.install.CacheFactory;
import app.util.CommonUtils;

import ba.c;

import bq.l_2;

import e9.m;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;

import java.io.File;
import java.io.IOException;

import q.v_2;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

import w4.p_2;
import w4.s_2;
import w4.z_2;

/**
 * One class serves several unrelated roles; the type given at construction decides which branch
 * each switch takes, so a caller must build it with the type matching the interface it will use.
 */
public class ChapterContentLoader implements v_2, q.j_2, r5.f_2, IMediaDataSource, pp.g_2, s4.k_2, m {

    public final int type;

    public ChapterContentLoader(int type) {
        this.type = type;
    }

    private void onMenuPrepared(MenuBuilder builder) {
    }


    private void onMenuDismissed(MenuBuilder builder) {
    }

    @Override
    public boolean A(MenuBuilder builder) {
        return false;
    }

    @Override
    public void C(MenuBuilder builder) {
        int type = this.type;
    }

    @Override
    public long a(p_2 input) {
        return -1;
    }

    @Override
    public void b() {
    }

    @Override
    public void c(MenuBuilder builder, boolean z) {
    }

    @Override
    public z_2 d() {
        return new s_2(-9223372036854775807L);
    }

    @Override
    public void e(long j) {
    }

    public float getSpeedScale(float f) {
        return 1;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder builder, MenuItem menuItem) {
        // Every type, 15 included, reports the item as not handled.
        switch (type) {
            case 15:
                return false;
        }
        return false;
    }

    @Override
    public boolean encode(Object obj, File file, e9.j_2 options) {
        // Throws ClassCastException when obj is not the expected resource chain. The buffer is
        // written through a read-only view, so the source buffer's position and limit are left
        // unchanged.
        Object obj2 = ((s9.b_2) ((h9.s_2) obj).get()).c.b;
        try {
            c.d(((s9.e_2) obj2).a.d.asReadOnlyBuffer(), file);
            return true;
        } catch (IOException unused) {
            Log.isLoggable("GifEncoder", 5);
            return false;
        }
    }


    @Override
    public int getEncodeStrategy(e9.j_2 options) {
        return 1;
    }

    /**
     * Type 19 clears the book cache, 20 the book-info cache; every other type (the chapter cache)
     * is in src/main/java/app/loader/ChapterContentLoader.java. An entry is dropped and closed only when its key matches name. The holder's lock is
     * held through the close, so no other caller can obtain the entry while it is being closed. A
     * null name throws NullPointerException before any lock is taken.
     */
    public synchronized void removeFromCache(String name){
        switch (type) {
            case 19:
                name.getClass();
                DispatchHolder bookHolder = BookCache.holder;
                synchronized (bookHolder) {
                    AutoCloseable cached = (AutoCloseable) bookHolder.data;
                    if (cached != null && l_2.a(((BookCache) cached).key, name)) {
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
                    if (cached != null && l_2.a(((BookInfoCache) cached).key, name)) {
                        infoHolder.data = null;
                        CommonUtils.close(cached);
                    }
                }
                break;
            }
    }

    /**
     * Null book or chapter throws NullPointerException before the shared loader is looked up or
     * replaced.
     */
    public synchronized String getContent(Book book, BookChapter chapter) throws IOException {
        book.getClass();
        chapter.getClass();
        return getBookLoader(book).getContent(chapter);
    }

    /**
     * The cached object's book is overwritten on every call, so whichever Book instance was passed
     * last is the one the shared cache holds.
     */
    public synchronized BookCache getBookCache(Book book) {
        BookCache cache = (BookCache) BookCache.holder
                .obtain(new CacheFactory(book, 4), new BookTask(book, 3));
        cache.getClass();
        book.getClass();
        cache.book = book;
        return cache;
    }

    public synchronized BookInfoCache getBookInfoCache(Book book) {
        BookInfoCache cache = (BookInfoCache) BookInfoCache.holder
                .obtain(new CacheFactory(book, 6), new BookTask(book, 4));
        cache.getClass();
        book.getClass();
        cache.book = book;
        return cache;
    }

    /**
     * When the loader is reused, its book is replaced with the caller's instance so it sees the
     * latest fields of the same book.
     */
    public synchronized BookLoader getBookLoader(Book book) {
        BookLoader v;
        // A new loader is made when none is cached, the cached one is for another book, or the book needs reloading
        if (BookLoader.instance == null ||
                !l_2.a((BookLoader.instance.book != null ? BookLoader.instance.book.getBookUrl() : null), book.getBookUrl()) ||
                BookUtils.shouldReload(book)
        ) {
            BookLoader.instance = new BookLoader(book);
        } else if (BookLoader.instance != null) {
            BookLoader.instance.book = book;
        }
        v = BookLoader.instance;
        v.getClass();
        return v;

    }

    /**
     * Unlike getBookLoader, only the book URL decides reuse; there is no reload check, so a
     * matching URL always keeps the existing loader.
     */
    public synchronized ChapterLoader getChapterLoader(Book book) {
        ChapterLoader chapterLoader;
        if (ChapterLoader.instance == null ||
                !l_2.a(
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

    public ChapterContentLoader(Object source, int type) {
        this.type = type;
    }

}
