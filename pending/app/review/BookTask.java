package app.review;

import app.book.coroutine.BookCoroutine;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import io.legado.app.ui.book.read.page.entities.TextChapter;

import app.session.SessionJob;

import permission.PermissionHelper;

import kotlin.jvm.functions.Function0;

import app.lambda.ReadBookController;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import app.book.task.BookCache;
import app.book.task.BookInfoCache;

/**
 * One task type for several book actions, chosen by kind: 3 and 4 make the book and book-info
 * caches. The other kinds are in src/main/java/app/review/BookTask.java.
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
        BookChapter chapter = null;
        Unit unit = Unit.INSTANCE;
        Book currentBook = book;
        switch (kind) {
            case 3:
                return new BookCache(currentBook);
            case 4:
                return new BookInfoCache(currentBook);
            default:
                throw new IllegalStateException("BookTask kind " + kind);
        }
    }
}
