package app.action;




import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
/**
 * A named subclass fixes JsonObject in its class file, where getGenericSuperclass reads it.
 */
public final class ActionTypeToken extends TypeToken<JsonObject> {
}
