/*
 * Gson type token that captures LinkedHashMap<String, Object>, preserving insertion order.
 */
package app.codeeditor;

import com.google.gson.reflect.TypeToken;
import java.util.LinkedHashMap;


public final class MapTypeToken extends TypeToken<LinkedHashMap<String, Object>> {
}
