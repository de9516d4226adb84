package app.audio2;

import com.google.gson.reflect.TypeToken;
import java.util.Map;

/**
 * Map<String, String> 的类型令牌
 */
public final class StringMapTypeToken extends TypeToken<Map<String, ? extends String>> {
}
