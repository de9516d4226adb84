/*
 * Gson type token that keeps the generic type Map<String, ? extends Object> available at runtime.
 */
package app.lambda;

import com.google.gson.reflect.TypeToken;
import java.util.Map;

public final class StringObjectMapTypeToken extends TypeToken<Map<String, ? extends Object>> {

}
