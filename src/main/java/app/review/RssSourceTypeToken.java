/*
 * Gson TypeToken whose generic superclass keeps RssSource available for parsing.
 */
package app.review;

import com.google.gson.reflect.TypeToken;
import io.legado.app.data.entities.RssSource;

public final class RssSourceTypeToken extends TypeToken<RssSource> {
}
