package io.legado.app.ui.widget.code;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

/**
 * Multi-line field for rules and scripts: monospace, no auto-correction, text kept as typed.
 */
public class CodeView extends AppCompatMultiAutoCompleteTextView {
    // Posted after a layout change to bring the cursor back into view
    public final FocusScrollTask focusScrollTask = new FocusScrollTask();

    public CodeView(Context context) {
        this(context, null);
    }

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.MONOSPACE);
        setGravity(Gravity.TOP | Gravity.START);
        setHorizontallyScrolling(false);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    /**
     * Asks the parents to scroll so that the line holding the cursor is on screen.
     */
    public final class FocusScrollTask implements Runnable {
        @Override
        public void run() {
            if (!hasFocus()) {
                return;
            }
            Layout layout = getLayout();
            int selection = getSelectionEnd();
            if (layout == null || selection < 0) {
                return;
            }
            int line = layout.getLineForOffset(selection);
            int top = layout.getLineTop(line) + getTotalPaddingTop() - getScrollY();
            int bottom = layout.getLineBottom(line) + getTotalPaddingTop() - getScrollY();
            requestRectangleOnScreen(new Rect(0, top, getWidth(), bottom));
        }
    }
}
