/*
 * Runs one book action chosen by kind on the book given at construction. Kind 0 stamps the sync
 * time, 1 derives a book, 2 builds a replacement book, and kinds 6 and above, like any other
 * unlisted kind, start a background "startRead" job on the reader's current source.
 */
package app.review;

import app.book.coroutine.BookCoroutine;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import io.legado.app.ui.book.read.page.entities.TextChapter;

import app.session.SessionJob;

import permission.PermissionHelper;

import kotlin.jvm.functions.Function0;

import app.book.task.BookCache;
import app.book.task.BookInfoCache;
import app.book.task.ChapterCache;

import app.lambda.ReadBookController;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

/**
 * One task type for several book actions, chosen by kind; actions with no result return Unit.
 * Kinds 3, 4 and 5 make the book, book-info and chapter caches (ChapterContentLoader's getters); 6
 * and any other kind not listed tell the book's source that reading starts (the reader's
 * onResume).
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
        // Stays null, so it is the chapter passed on when the reader has no current text chapter.
        BookChapter chapter = null;
        Unit unit = Unit.INSTANCE;
        Book currentBook = book;
        switch (kind) {
            case 0:
                // Wall-clock milliseconds at the moment of the call.
                currentBook.setSyncTime(System.currentTimeMillis());
                return unit;
            case 1:
                return Book.derive(currentBook);
            case 2:
                return currentBook.toReplaceBook();
            case 3:
                return new BookCache(currentBook);
            case 4:
                return new BookInfoCache(currentBook);
            case 5:
                return new ChapterCache(currentBook);
            case 6:
                {
                    // getClass makes a null INSTANCE throw; the values used are the static fields
                    // read next.
                    ReadBookController.INSTANCE.getClass();
                    BookSource bookSource = ReadBookController.bookSource;
                    // Without a current book source nothing is launched, but Unit is still
                    // returned.
                    if (bookSource != null) {
                        TextChapter textChapter = ReadBookController.curTextChapter;
                        BookChapter bookChapter = textChapter != null ? textChapter.getChapter() : chapter;
                        CoroutineScope scheduler = SessionJob.DISPATCHER;
                        // The job gets the book from this task and the current source and chapter;
                        // the call returns before the job finishes.
                        PermissionHelper.launch(null, null, null, null, null,
                                new BookCoroutine("startRead", bookSource, currentBook, bookChapter, null), 31);
                    }
                    return unit;
                }
            // Same steps as kind 6, so negative kinds and kinds above 6 also start reading.
            default:
                {
                    ReadBookController.INSTANCE.getClass();
                    BookSource bookSource = ReadBookController.bookSource;
                    if (bookSource != null) {
                        TextChapter textChapter = ReadBookController.curTextChapter;
                        BookChapter bookChapter = textChapter != null ? textChapter.getChapter() : chapter;
                        CoroutineScope scheduler = SessionJob.DISPATCHER;
                        PermissionHelper.launch(null, null, null, null, null,
                                new BookCoroutine("startRead", bookSource, currentBook, bookChapter, null), 31);
                    }
                    return unit;
                }
        }
    }
}
