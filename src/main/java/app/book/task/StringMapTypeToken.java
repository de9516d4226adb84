package app.book.task;

import com.google.gson.reflect.TypeToken;
import java.util.HashMap;


/**
 * A Gson type token whose subclass keeps the HashMap<String, String> type arguments available at
 * runtime.
 */
public final class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
}
