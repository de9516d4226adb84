package app.review;

import com.google.gson.reflect.TypeToken;
import io.legado.app.data.entities.Book;
import java.util.List;


/**
 * Subclassing with a concrete argument keeps List<Book> in the generic superclass, where reflection
 * can read it.
 */
public final class BookListTypeToken extends TypeToken<List<Book>> {
}
