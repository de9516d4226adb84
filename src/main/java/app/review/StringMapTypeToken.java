/*
 * Gson TypeToken carrying Map<String, ? extends String> for parsing string-to-string maps.
 */
package app.review;

import com.google.gson.reflect.TypeToken;
import java.util.Map;

public final class StringMapTypeToken extends TypeToken<Map<String, ? extends String>> {
}
