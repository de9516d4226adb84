package app.booksource.edit;

import com.google.gson.reflect.TypeToken;
import io.legado.app.data.entities.BookSource;

/**
 * Fixes TypeToken to BookSource and adds no members of its own.
 */
public final class BookSourceAdapter extends TypeToken<BookSource> {
}
