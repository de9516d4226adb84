/*
 * Gson type token for Object, read by Gson from the generic superclass at runtime.
 */
package app.book.coroutine;


import com.google.gson.reflect.TypeToken;
public final class ValueTypeToken extends TypeToken<Object> {}
