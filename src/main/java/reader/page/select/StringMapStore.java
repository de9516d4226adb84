/*
 * Captures the generic type Map<String, ? extends String> as a Gson TypeToken, so the full type
 * survives erasure.
 */
package reader.page.select;

import com.google.gson.reflect.TypeToken;
import java.util.Map;

public final class StringMapStore extends TypeToken<Map<String, ? extends String>> {
}
