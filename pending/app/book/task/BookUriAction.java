package app.book.task;

import android.net.Uri;

import app.task2.BookUtils;

import io.legado.app.data.entities.Book;

import action.ActionCallback;

import kp.v_2;

public final class BookUriAction implements ActionCallback {
    public final int mode; public final Book book; public final Uri uri;
    public BookUriAction(Book book, Uri uri, int i) {
        this.mode = i; this.book = book; this.uri = uri;
    }
    /**
     * Both modes export the same way and return the shared unit value; mode makes no difference.
     */
    @Override
    public final Object invoke() {
        int i = this.mode;
        v_2 unit = v_2.a; Uri uri = this.uri; Book book = this.book;
        switch (i) {
            case 0:
                BookUtils.exportBook(book, uri);
                return unit;
            default:
                BookUtils.exportBook(book, uri);
                return unit;
        } } }
