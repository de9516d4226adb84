/*
 * Captures Map<String, ? extends String> as a run-time type that Gson can read.
 */
package app.action;

import com.google.gson.reflect.TypeToken;
import java.util.Map;


public final class StringMapTypeToken extends TypeToken<Map<String, ? extends String>> {
}
