/*
 * Contract for an object that exposes a book and loads chapters for a given source, book and
 * chapter list. It reports back through a no-argument callback.
 */
package app.book.fetch;

import kotlin.jvm.functions.Function0;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;

import java.util.List;

public interface TocLoader {

  Book getBook();

  void fetchChapters(BookSource source, Book book, List<BookChapter> list, Function0 callback);
}
