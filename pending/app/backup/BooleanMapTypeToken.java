package app.backup;

import java.util.HashMap;

import reflect.TypeCapture;

/**
 * Keeps HashMap<String, Boolean> as a runtime type through the superclass type argument.
 */
public final class BooleanMapTypeToken extends TypeCapture<HashMap<String, Boolean>> {
}
