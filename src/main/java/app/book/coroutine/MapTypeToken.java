/*
 * Gson type token for a map with String keys and values of any type.
 */
package app.book.coroutine;

import com.google.gson.reflect.TypeToken;
import java.util.Map;

public final class MapTypeToken extends TypeToken<Map<String, ?>> {}
