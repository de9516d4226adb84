package app.book.task;

import android.net.Uri;

import app.task2.BookUtils;

import io.legado.app.data.entities.Book;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/**
 * A deferred export of one Book to a Uri as a no-argument function: invoke passes the stored book
 * and uri to BookUtils.exportBook and returns Unit. Every mode value leads to the same call.
 */
public final class BookUriAction implements Function0 {
    public final int mode; public final Book book; public final Uri uri;
    public BookUriAction(Book book, Uri uri, int i) {
        this.mode = i; this.book = book; this.uri = uri;
    }
    @Override
    public final Object invoke() {
        int i = this.mode;
        Unit unit = Unit.INSTANCE; Uri uri = this.uri; Book book = this.book;
        switch (i) {
            case 0:
                BookUtils.exportBook(book, uri);
                return unit;
            default:
                BookUtils.exportBook(book, uri);
                return unit;
        } } }
