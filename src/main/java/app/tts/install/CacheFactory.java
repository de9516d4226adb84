package app.tts.install;

import app.book.task.BookCache;
import app.book.task.BookInfoCache;
import app.book.task.ChapterCache;
import io.legado.app.data.entities.Book;
import kotlin.jvm.functions.Function1;

/**
 * The check ChapterContentLoader hands DispatchHolder.getOrCreate: each kind keeps its cached
 * entry while it is of book (the same book url): 4 the BookCache, 6 the BookInfoCache, 7 the
 * ChapterCache.
 */
public final class CacheFactory implements Function1<Object, Boolean> {
    public final Book book;
    public final int kind;

    public CacheFactory(Book book, int kind) {
        this.book = book;
        this.kind = kind;
    }

    @Override
    public Boolean invoke(Object cached) {
        if (kind == 7) {
            return ((ChapterCache) cached).key.equals(book.getBookUrl());
        }
        if (kind == 4) {
            return ((BookCache) cached).key.equals(book.getBookUrl());
        }
        if (kind == 6) {
            return ((BookInfoCache) cached).key.equals(book.getBookUrl());
        }
        throw new IllegalStateException("CacheFactory kind " + kind);
    }
}
