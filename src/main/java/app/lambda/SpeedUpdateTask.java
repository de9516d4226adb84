package app.lambda;

import data.AppDb;
import io.legado.app.data.entities.Book;

/** Stores an audio book's play speed: reads the book by its url and writes it back with the speed. */
public final class SpeedUpdateTask implements Runnable {
    public final String bookUrl;
    public final float speed;

    public SpeedUpdateTask(String bookUrl, float speed) {
        this.bookUrl = bookUrl;
        this.speed = speed;
    }

    @Override
    public void run() {
        Book book = AppDb.get().getBookDao().getBookByUrl(bookUrl);
        if (book == null || book.getPlaySpeed() == speed) {
            return;
        }
        book.setPlaySpeed(speed);
        AppDb.get().getBookDao().update(book);
    }
}
