package app.tts.install;

import app.book.task.ChapterCache;
import io.legado.app.data.entities.Book;
import kotlin.jvm.functions.Function1;

/**
 * The check ChapterContentLoader hands DispatchHolder.getOrCreate: kind 7 keeps the cached
 * ChapterCache while it is of book (the same book url). Kinds 4 and 6 (the book and book-info
 * caches) wait with their getters in pending/app/loader/ChapterContentLoader.java.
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
        throw new IllegalStateException("CacheFactory kind " + kind);
    }
}
