/*
 * Gson type token for a HashMap from String keys to Boolean values.
 */
package app.backup;

import com.google.gson.reflect.TypeToken;
import java.util.HashMap;


public final class BooleanMapTypeToken extends TypeToken<HashMap<String, Boolean>> {
}
