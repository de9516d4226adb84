package app.action;

import java.util.Map;

import zc.b_2;

/**
 * A subclass of its own keeps the map type argument readable by reflection.
 */
public final class StringMapTypeToken extends b_2<Map<String, ? extends String>> {
}
