/*
 * Gson type token for a list of maps from String keys to values.
 */
package app.backup;

import com.google.gson.reflect.TypeToken;
import java.util.List;
import java.util.Map;


public final class MapListTypeToken extends TypeToken<List<? extends Map<String, ? extends Object>>> {
}
