package app.book.task;

import java.util.HashMap;

import reflect.TypeCapture;

/**
 * Empty subclass so HashMap<String, String> stays in the generic superclass signature, where
 * reflection can read it at runtime.
 */
public final class StringMapTypeToken extends TypeCapture<HashMap<String, String>> {
}
