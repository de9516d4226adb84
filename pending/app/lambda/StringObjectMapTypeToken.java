package app.lambda;

import java.util.Map;

/**
 * The subclass keeps Map<String, ? extends Object> readable at runtime despite type erasure.
 */
public final class StringObjectMapTypeToken extends zc.b_2<Map<String, ? extends Object>> {

}
