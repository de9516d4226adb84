/*
 * Turns editor events into actions on a ViewController, with kind choosing which event type is
 * expected and how the controller reacts: cursor moves, clicks, state changes, presses, focus,
 * scroll, selection and, for any other kind, content changes. The branches share state through the
 * controller: lastCause, set on cursor moves, is read by the click and press branches; lastLine
 * carries a line from one cursor move to the next; and lastClickTime spans clicks, so the order in
 * which events arrive changes the outcome.
 */
package app.ui.dispatch;

import app.async.AutoCompleteManager;
import app.async.DispatchRunnable;

import events.ClickEvent;
import events.ContentEvent;
import events.CursorMoveEvent;
import events.EditorEvent;
import events.EditorEventListener;
import events.EditorStateEvent;
import events.FocusEvent;
import events.PressEvent;
import events.ScrollEvent;
import events.SelectionChangeEvent;

import io.github.rosemoe.sora.widget.CodeEditor;

import rows.DiagnosticsResult;

public final class EditorEventHandler implements EditorEventListener {
    public final int kind;
    public final ViewController owner;

    public EditorEventHandler(ViewController viewController, int kind) {
        this.kind = kind;
        this.owner = viewController;
    }

    @Override
    public final void handleTouch(EditorEvent event) {
        ViewController viewController = owner;
        switch (kind) {
            case 0:
                CursorMoveEvent cursorEvent = (CursorMoveEvent) event;
                CodeEditor codeEditor = viewController.editor;
                AutoCompleteManager autoCompleteManager = viewController.completion;
                if (autoCompleteManager.isCompleting()) {
                    return;
                }
                int cause = cursorEvent.cause;
                DiagnosticsResult diagnosticsResult = cursorEvent.position;
                if (cause == 9) {
                    return;
                }
                if (autoCompleteManager.cancelled) {
                    viewController.dismiss();
                    return;
                }
                viewController.lastCause = cause;
                boolean posted = true;
                // A selected cursor event, or cause 5 while the text's q is 0, posts the kind-14
                // runnable unless the cause is 6, which dismisses instead; either way the
                // remembered line is cleared.
                if (cursorEvent.isSelected() || (cause == 5 && codeEditor.getText().q == 0)) {
                    if (cause != 6) {
                        codeEditor.d0(new DispatchRunnable(viewController, 14));
                    } else {
                        viewController.dismiss();
                    }
                    viewController.lastLine = -1;
                    return;
                }
                // Otherwise the runnable is posted only for cause 3 on the remembered line, with
                // the popup hidden, x_3 at most 0 and R() true; any other case dismisses.
                if (cause != 3 || diagnosticsResult.line != viewController.lastLine || viewController.popup.isShowing() || codeEditor.getText().x_3 > 0 || !codeEditor.R()) {
                    posted = false;
                    viewController.dismiss();
                } else {
                    codeEditor.d0(new DispatchRunnable(viewController, 14));
                }
                if (cause != 3 || posted) {
                    viewController.lastLine = -1;
                    return;
                } else {
                    viewController.lastLine = diagnosticsResult.line;
                    return;
                }
            case 1:
                ClickEvent clickEvent = (ClickEvent) event;
                long previousClickTime = viewController.lastClickTime;
                viewController.lastClickTime = System.currentTimeMillis();
                // The time is stored on every click before the check, and the popup shows only
                // when this click comes under 200 ms after the previous one and the last cursor
                // cause was not 6: clicks at 1000 and 1150 ms show it, while clicks at 1000 and
                // 1200 ms do not.
                if (viewController.lastClickTime - previousClickTime >= 200 || viewController.lastCause == 6) {
                    return;
                }
                viewController.show();
                return;
            case 2:
                EditorStateEvent stateEvent = (EditorStateEvent) event;
                int taskType = 0;
                if (stateEvent.pending) {
                    viewController.show();
                }
                // The ControllerTask is handed over with 100L only when the cursor's a() is false,
                // the state is 0 and nothing is pending.
                if (!stateEvent.editor.getCursor().a() && stateEvent.state == 0 && !stateEvent.pending) {
                    viewController.refreshPosition();
                    viewController.editor.c0(new ControllerTask(viewController, taskType), 100L);
                    return;
                } else {
                    return;
                }
            case 3:
                PressEvent pressEvent = (PressEvent) event;
                CodeEditor codeEditor2 = viewController.editor;
                // Presses matter only while a() is true and the last cursor cause was 6. A line
                // within the cursor's two bounds, inclusive, resets the cause to 0; the result is
                // set to 2 whether or not the line is in range.
                if (!codeEditor2.getCursor().a() || viewController.lastCause != 6) {
                    return;
                }
                int line = pressEvent.position.line;
                if (line >= codeEditor2.getCursor().c.a && line <= codeEditor2.getCursor().d.a) {
                    viewController.lastCause = 0;
                    viewController.refreshPosition();
                }
                pressEvent.result = 2;
                return;
            case 4:
                if (!((FocusEvent) event).gained) {
                    viewController.dismiss();
                    return;
                }
                return;
            case 5:
                ScrollEvent scrollEvent = (ScrollEvent) event;
                viewController.pendingShow = false;
                viewController.indicator.setShown(false);
                viewController.dismiss();
                return;
            case 6:
                SelectionChangeEvent selectionChangeEvent = (SelectionChangeEvent) event;
                viewController.onSelectionChanged();
                return;
            default:
                // Any kind outside 0 to 6 expects a ContentEvent.
                ContentEvent contentEvent = (ContentEvent) event;
                viewController.refreshPosition();
                return;
        }
    }
}
