/*
 * Stores its argument into a shared Ref.ObjectRef and returns Unit, so a caller can read the
 * captured value after the callback runs. Kind 0 stores a LegacyReviewBrowserPage; any other kind
 * stores a ModelEntry.
 */
package app.review;

import kotlin.jvm.functions.Function1;

import model.ModelEntry;

import kotlin.Unit;

import kotlin.jvm.internal.Ref;

public final class ValueSetter implements Function1 {
    public final int kind;
    /**
     * Shared with whoever created this setter; each call overwrites the previous element.
     */
    public final Ref.ObjectRef holder;

    public ValueSetter(Ref.ObjectRef valueHolder, int i) {
        kind = i;
        holder = valueHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        Ref.ObjectRef valueHolder = holder;
        switch (kind) {
            case 0:
                // A null argument passes the cast and is stored as null.
                valueHolder.element = (LegacyReviewBrowserPage) obj;
                return unit;
            default:
                ModelEntry entry = (ModelEntry) obj;
                // getClass rejects a null entry with NullPointerException before the holder is
                // touched.
                entry.getClass();
                valueHolder.element = entry;
                return unit;
        }
    }
}
