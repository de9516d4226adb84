package app.backup;

import java.util.List;
import java.util.Map;

import reflect.TypeCapture;

/**
 * Keeps List<Map<String, ?>> as a runtime type through the superclass type argument.
 */
public final class MapListTypeToken extends TypeCapture<List<? extends Map<String, ? extends Object>>> {
}
