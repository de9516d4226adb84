package app.codeeditor;

import java.util.LinkedHashMap;

import typeinfo.GenericTypeRef;

/**
 * Subclassing records LinkedHashMap<String, Object> in the generic superclass, where it stays
 * readable at runtime.
 */
public final class MapTypeToken extends GenericTypeRef<LinkedHashMap<String, Object>> {
}
