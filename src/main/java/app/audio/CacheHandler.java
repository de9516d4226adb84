package app.audio;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;

/** Told that a chapter whose cached audio was broken is being cached again. */
public interface CacheHandler {
    void onRecache(Book book, BookChapter chapter);
}
