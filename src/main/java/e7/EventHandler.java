package e7;

import eh.Minimap;
import io.github.rosemoe.sora.event.Event;
import io.github.rosemoe.sora.event.EventReceiver;
import io.github.rosemoe.sora.event.Unsubscribe;

/**
 * Editor event receivers of a minimap, by kind: 3 the text changed (the thumbnail is out of date
 * and is dropped, to be drawn again), 4 the selection and 5 the cursor handle changed (the editor,
 * over which the minimap marks them, is drawn again). A closed minimap takes no more events.
 * Another kind throws IllegalStateException.
 */
@SuppressWarnings("rawtypes")
public final class EventHandler implements EventReceiver {
    public final Object owner;
    public final int kind;

    public EventHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Event event, Unsubscribe unsubscribe) {
        Minimap minimap = (Minimap) owner;
        if (minimap.closed) {
            unsubscribe.unsubscribe();
            return;
        }
        switch (kind) {
            case 3:
                if (minimap.thumbnail != null) {
                    minimap.thumbnail.recycle();
                    minimap.thumbnail = null;
                }
                minimap.editor.postInvalidate();
                return;
            case 4:
            case 5:
                minimap.editor.postInvalidate();
                return;
            default:
                throw new IllegalStateException("EventHandler kind " + kind);
        }
    }
}
