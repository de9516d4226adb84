package app.sync;

import com.google.gson.reflect.TypeToken;
import io.legado.app.data.entities.Book;


/**
 * Adds no members of its own and uses TypeToken typed to Book.ReadConfig.
 */
public final class ReadConfigStore extends TypeToken<Book.ReadConfig> {

}
