/*
 * A Gson type token that keeps Map<String, ? extends String> despite type erasure.
 */
package app.sdk;

import com.google.gson.reflect.TypeToken;
import java.util.Map;


public final class StringMapType extends TypeToken<Map<String, ? extends String>> {}
