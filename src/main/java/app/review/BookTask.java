package app.review;

import io.legado.app.data.entities.Book;

import kotlin.jvm.functions.Function0;

import app.book.task.ChapterCache;

/**
 * Built half of a task type for several book actions, chosen by kind: 5 makes the book's chapter
 * cache (ChapterContentLoader.getChapterCache). The other kinds wait in pending/app/review/BookTask.java;
 * another kind throws IllegalStateException.
 */
public final class BookTask implements Function0 {
    public final int kind;
    public final Book book;

    public BookTask(Book book, int i) {
        this.kind = i;
        this.book = book;
    }

    @Override
    public final Object invoke() {
        Book currentBook = book;
        switch (kind) {
            case 5:
                return new ChapterCache(currentBook);
            default:
                throw new IllegalStateException("BookTask kind " + kind);
        }
    }
}
