/*
 * Gson TypeToken whose generic superclass keeps BookSource available for parsing.
 */
package app.review;

import com.google.gson.reflect.TypeToken;
import io.legado.app.data.entities.BookSource;

public final class BookSourceTypeToken extends TypeToken<BookSource> {
}
