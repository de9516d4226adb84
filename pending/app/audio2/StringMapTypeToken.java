package app.audio2;

import java.util.Map;

/**
 * Map<String, String> 的类型令牌
 */
public final class StringMapTypeToken extends zc.b_2<Map<String, ? extends String>> {
}
