package app.sdk;

import java.util.Map;

import reflect.TypeCapture;

/**
 * Subclass that fixes Map<String, ? extends String> as the captured type argument.
 */
public final class StringMapType extends TypeCapture<Map<String, ? extends String>> {}
