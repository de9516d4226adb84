/*
 * Loading case of BookTocResult holding the Book being loaded; equality, hash code and the
 * Loading(book=...) text all come from that book, so states for equal books compare equal and hash
 * alike.
 */
package app.book.fetch;

import io.legado.app.data.entities.Book;

/**
 * 加载中状态——附带当前加载的书籍信息。
 */
public final class LoadingState implements BookTocResult {
    public final Book book;

    public LoadingState(Book book) {
        this.book = book;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof LoadingState)) {
            return false;
        } else {
            LoadingState other = (LoadingState) o;
            return this.book.equals(other.book);
        }
    }

    @Override
    public final int hashCode() {
        return this.book.hashCode();
    }

    @Override
    public final String toString() {
        return "Loading(book=" + this.book + ")";
    }
}
