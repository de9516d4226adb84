/*
 * A StateHandler whose reset, removal and insertion callbacks ignore their input, exposed as one
 * shared INSTANCE that DefaultController hands out as its default state.
 */
package plugin;

import state.StateHandler;

import text.TextPosition;

public final class NoopHandler extends StateHandler {
    /**
     * The byte and int are passed straight to the StateHandler constructor; this class adds no
     * fields.
     */
    public static final NoopHandler INSTANCE = new NoopHandler((byte) 0, 2);

    public NoopHandler(byte b, int i) {
        super(b, i);
    }

    @Override
    public void reset() {
        // do nothing
    }

    @Override
    public void onRemoved(TextPosition a, TextPosition b) {
        // do nothing
    }

    @Override
    public void onInserted(TextPosition a, TextPosition b, CharSequence theText) {
        // do nothing
    }
}
