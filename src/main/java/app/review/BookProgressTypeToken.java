/*
 * Gson TypeToken whose generic superclass keeps BookProgress available for parsing.
 */
package app.review;

import com.google.gson.reflect.TypeToken;
import io.legado.app.data.entities.BookProgress;

public final class BookProgressTypeToken extends TypeToken<BookProgress> {
}
