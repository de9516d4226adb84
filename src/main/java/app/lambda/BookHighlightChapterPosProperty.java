/*
 * Kotlin property reference to BookHighlight's chapterPos, usable wherever a function from a
 * highlight to its chapter position is wanted.
 */
package app.lambda;

import io.legado.app.data.entities.BookHighlight;

import kotlin.jvm.internal.PropertyReference1Impl;

public final class BookHighlightChapterPosProperty extends PropertyReference1Impl {
    public static final BookHighlightChapterPosProperty INSTANCE =
            new BookHighlightChapterPosProperty(BookHighlight.class, "chapterPos", "getChapterPos()I");

    @Override
    public final Object get(Object receiver) {
        // Boxes the int that the getter returns, since get() must return an Object.
        return Integer.valueOf(((BookHighlight) receiver).getChapterPos());
    }

    public BookHighlightChapterPosProperty(Class owner, String name, String signature) {
        super(owner, name, signature, 0);
    }
}
