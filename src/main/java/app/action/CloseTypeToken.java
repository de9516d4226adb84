package app.action;




import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
/**
 * Declared only so JsonObject survives erasure as this class's generic superclass.
 */
public final class CloseTypeToken extends TypeToken<JsonObject> {
}
