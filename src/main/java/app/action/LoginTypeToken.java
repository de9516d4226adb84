package app.action;




import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
/**
 * The type argument JsonObject is kept in this subclass's signature for run-time lookup.
 */
public final class LoginTypeToken extends TypeToken<JsonObject> {
}
