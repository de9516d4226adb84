package app.book.coroutine;

import java.util.Map;

/**
 * The type is declared as a subclass so Map<String, ?> stays readable from the generic superclass
 * at runtime.
 */
public final class MapTypeToken extends zc.b_2<Map<String, ?>> {}
