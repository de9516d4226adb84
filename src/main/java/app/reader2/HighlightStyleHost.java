package app.reader2;

import io.legado.app.help.HighlightStyle;

/**
 * Host of the highlight style dialog (its parent fragment or its activity): hands out the style
 * being edited and takes every change back.
 */
public interface HighlightStyleHost {
    /** The style being edited; null when there is none yet. */
    HighlightStyle getStyle();

    void setStyle(HighlightStyle style);
}
