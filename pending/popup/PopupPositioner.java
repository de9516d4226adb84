/*
 * Places a PopupWindow over a CodeEditor from an anchor rectangle kept in its public fields,
 * driven by the bit mask features. The constructor gives the popup an elevation and registers an
 * editor event callback, plus a layout-change listener when bit 8 is set. updatePosition turns the
 * anchor into editor-relative and then window coordinates, clips it to the editor unless bit 2 is
 * set, hides it when empty or, with bit 8, when it covers the cursor, then moves or shows the
 * popup.
 */
package popup;

import android.view.Gravity;
import android.widget.PopupWindow;

import diag.ErrorReporter;

import event.EditorEvent;

import functions.EventCallback;

import io.github.rosemoe.sora.widget.CodeEditor;

import layout.LayoutListener;

import text.TextCursor;

public abstract class PopupPositioner {
    public final int[] location = new int[2];
    public final CodeEditor anchorView;
    public final PopupWindow popupWindow;
    public final CodeEditor editor;
    /**
     * These flags keep each listener from being added twice; in the constructor they are still
     * false, so both registrations run.
     */
    public boolean listenerAttached;
    public boolean layoutListenerAttached;
    /**
     * Single-bit flags read through hasFeature: 1 subtracts the editor's own offsets, 2 skips
     * clipping, 8 adds the layout listener and the cursor-overlap check.
     */
    public final int features;

    /**
     * Anchor rectangle before scrolling; offsetBase and scrollX are subtracted from anchorX and
     * anchorY when bit 1 is off.
     */
    public int anchorX;
    public int anchorY;
    public int width;
    public int height;
    public int offsetBase;
    public int scrollX;

    public final boolean ready;

    public PopupPositioner(CodeEditor editor, int features) {
        this.editor = editor;
        this.features = features;

        anchorView = editor;
        var pw = popupWindow = new PopupWindow();
        // Eight density units, converted to pixels with the editor's dp unit.
        pw.setElevation(8 * editor.getDpUnit());
        var listener = new LayoutListener(this, 1);
        var listener2 = new EventCallback(this, 3);
        if (!listenerAttached) {
            editor.P2.f(EditorEvent.class, listener2);
            listenerAttached = true;
        }
        if (hasFeature(8) && !layoutListenerAttached) {
            editor.addOnLayoutChangeListener(listener);
            layoutListenerAttached = true;
        }
        // Set last, after both listener registrations have run.
        this.ready = true;
    }

    public final void updatePosition(boolean force) {
        var pw = popupWindow;
        // Without force only a popup already on screen is moved; force also allows the first
        // showing below.
        if (!force && !pw.isShowing()) {
            return;
        }
        var isPointerMode = hasFeature(1);
        // Example with bit 1: anchorX 300 and editor offset 120 give offX 180, and width 200 then
        // gives x2 380.
        var offX = this.anchorX - (isPointerMode ? editor.getOffsetX() : this.offsetBase);
        var offY = this.anchorY - (isPointerMode ? editor.getOffsetY() : this.scrollX);

        int x2 = offX + this.width;
        int y2 = offY + this.height;

        if (!hasFeature(2)) {
            // Clamps each edge into the editor's size: with width 400, offX -50 and x2 150 become
            // 0 and 150, while offX 500 and x2 600 both become 400, leaving an empty box that is
            // dismissed.
            offX = Math.max(0, Math.min(offX, editor.getWidth()));
            x2 = Math.max(0, Math.min(x2, editor.getWidth()));
            offY = Math.max(0, Math.min(offY, editor.getHeight()));
            y2 = Math.max(0, Math.min(y2, editor.getHeight()));
            if (offY >= y2 || offX >= x2) {
                dismiss();
                return;
            }
        }
        if (hasFeature(8)) {
            // Hide the popup while it would cover the cursor
            boolean overlapsCursor = false;
            // Any failure (a null cursor, NaN coordinates, or an exception from the editor calls)
            // leaves overlapsCursor false, so the popup stays in place.
            try {
                TextCursor cursor = editor.getCursor();
                if (cursor == null) {
                    throw null;
                }
                var rightBottom = cursor.end;
                float pointX = editor.Q2.F(rightBottom.line, rightBottom.column)[1];
                float x = pointX + editor.W() - editor.getOffsetX();
                float y = editor.Q2.F(rightBottom.line, rightBottom.column)[0] - editor.getOffsetY();
                if (Float.isNaN(x) || Float.isNaN(y)) {
                    throw null;
                }
                // The caret box is at least 1 pixel wide so a zero-width caret can still overlap,
                // and one row tall.
                float x1 = x + Math.max(1.0F, editor.getInsertSelectionWidth());
                float y1 = y + editor.getRowHeight();
                // Strict comparisons, so boxes that only touch at an edge do not count as
                // overlapping.
                overlapsCursor = x < x2 && x1 > offX && y < y2 && y1 > offY;
            } catch (Throwable e) {
                // Ignore
            }
            if (overlapsCursor) {
                dismiss();
                return;
            }
        }

        var loc = this.location;
        editor.getLocationInWindow(loc);
        // Size comes from the clipped box; adding the editor's window location turns editor
        // coordinates into the window coordinates PopupWindow expects.
        int w = x2 - offX, h = y2 - offY;
        int absX = offX + loc[0], absY = offY + loc[1];
        // A visible popup is moved and resized in place; a hidden one is sized first and then
        // shown, but only when force is true.
        if (pw.isShowing()) {
            pw.update(absX, absY, w, h);
        } else if (force) {
            pw.setHeight(h);
            pw.setWidth(w);
            pw.showAtLocation(anchorView, Gravity.TOP | Gravity.START, absX, absY);
        }
    }

    public void dismiss() {
        var pw = popupWindow;
        if (pw.isShowing()) {
            pw.dismiss();
        }
    }

    public final boolean hasFeature(int feat) {
        // feat must have exactly one bit set: 0 or a mask such as 3 is reported and yields false,
        // so each flag needs its own call.
        if (Integer.bitCount(feat) != 1) {
            ErrorReporter.report("Not a valid feature integer");
            return false;
        }
        return (this.features & feat) != 0;
    }
}
