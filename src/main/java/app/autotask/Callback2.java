package app.autotask;

import eh.Minimap;
import io.github.rosemoe.sora.event.EventReceiver;
import io.github.rosemoe.sora.event.ScrollEvent;
import io.github.rosemoe.sora.event.Unsubscribe;

/**
 * Merged callbacks selected by kind. Kind 15: a minimap's editor scrolled, so the part of the
 * thumbnail it marks as shown moved and the editor is drawn again (a closed minimap takes no more
 * events). The other kinds' owners are not built; they throw IllegalStateException.
 */
public final class Callback2 implements EventReceiver<ScrollEvent> {
    public final Object owner;
    public final int kind;

    public Callback2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(ScrollEvent event, Unsubscribe unsubscribe) {
        if (kind != 15) {
            throw new IllegalStateException("Callback2 kind " + kind);
        }
        Minimap minimap = (Minimap) owner;
        if (minimap.closed) {
            unsubscribe.unsubscribe();
            return;
        }
        minimap.editor.postInvalidate();
    }
}
