package app.lambda;

import io.legado.app.data.entities.BookHighlight;

import bq.p_2;

/**
 * Shared reference to the long time of a BookHighlight. The J in the signature marks a long
 * return.
 */
public final class BookHighlightTimeProperty extends p_2 {
    public static final BookHighlightTimeProperty INSTANCE =
            new BookHighlightTimeProperty(BookHighlight.class, "time", "getTime()J");

    @Override
    public final Object get(Object receiver) {
        return Long.valueOf(((BookHighlight) receiver).getTime());
    }

    public BookHighlightTimeProperty(Class owner, String name, String signature) {
        super(owner, name, signature);
    }
}
