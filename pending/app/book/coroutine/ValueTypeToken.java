package app.book.coroutine;

/**
 * The type is declared as a subclass so the Object type argument can be read reflectively.
 */
public final class ValueTypeToken extends zc.b_2<Object> {}
