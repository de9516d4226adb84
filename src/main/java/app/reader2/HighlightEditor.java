/*
 * Contract for an object that holds a highlight style and a text range.
 */
package app.reader2;

import io.legado.app.help.HighlightStyle;

public interface HighlightEditor {
    HighlightStyle getStyle();

    void setRange(int start, int end, boolean fromUser);

    void setStyle(HighlightStyle highlightStyle);
}
