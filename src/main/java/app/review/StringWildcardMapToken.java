/*
 * Gson TypeToken carrying Map<String, ?> for parsing maps with values of any type.
 */
package app.review;

import com.google.gson.reflect.TypeToken;
import java.util.Map;

public final class StringWildcardMapToken extends TypeToken<Map<String, ?>> {
}
