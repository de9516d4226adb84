/*
 * Kotlin property reference to BookHighlight's time, read through getTime().
 */
package app.lambda;

import io.legado.app.data.entities.BookHighlight;

import kotlin.jvm.internal.PropertyReference1Impl;

public final class BookHighlightTimeProperty extends PropertyReference1Impl {
    /**
     * The last argument is the getter's JVM descriptor: no parameters, returning a long (J).
     */
    public static final BookHighlightTimeProperty INSTANCE =
            new BookHighlightTimeProperty(BookHighlight.class, "time", "getTime()J");

    @Override
    public final Object get(Object receiver) {
        return Long.valueOf(((BookHighlight) receiver).getTime());
    }

    public BookHighlightTimeProperty(Class owner, String name, String signature) {
        super(owner, name, signature, 0);
    }
}
