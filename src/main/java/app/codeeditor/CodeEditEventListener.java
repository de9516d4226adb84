/*
 * Calls the code editor activity's onEditorReady on editor events, and caseIndex fixes which event
 * type it expects. Kind 0 takes search-result publications and reacts only to those from the
 * activity's own editor, while any other kind takes selection changes and reacts only when the
 * cause code is 6. An event of the other type fails the cast with ClassCastException.
 */
package app.codeeditor;

import io.github.rosemoe.sora.event.Event;
import io.github.rosemoe.sora.event.EventReceiver;
import io.github.rosemoe.sora.event.PublishSearchResultEvent;
import io.github.rosemoe.sora.event.SelectionChangeEvent;
import io.github.rosemoe.sora.event.Unsubscribe;
import io.legado.app.ui.code.CodeEditActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CodeEditEventListener implements EventReceiver {
    public final int caseIndex;
    public final CodeEditActivity activity;

    public CodeEditEventListener(CodeEditActivity activity, int i) {
        this.caseIndex = i;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Event event, Unsubscribe token) {
        CodeEditActivity codeEditActivity = this.activity;
        switch (this.caseIndex) {
            case 0:
                Event focusEvent = (PublishSearchResultEvent) event;
                // areEqual tolerates null, so a result published by any other editor is ignored.
                if (Intrinsics.areEqual(focusEvent.getEditor(), codeEditActivity.getEditor())) {
                    codeEditActivity.onEditorReady();
                    return;
                }
                return;
            default:
                SelectionChangeEvent stateEvent = (SelectionChangeEvent) event;
                if (stateEvent.getCause() == 6) {
                    codeEditActivity.onEditorReady();
                    return;
                }
                return;
        }
    }
}
