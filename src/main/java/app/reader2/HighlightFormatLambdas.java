package app.reader2;

import io.legado.app.help.HighlightStyle;
import kotlin.jvm.functions.Function1;

/**
 * Colour accessor of a highlight style part, by kind: 0 bold (drawn in the text colour).
 */
public final class HighlightFormatLambdas implements Function1<HighlightStyle, Integer> {
    public final int kind;

    public HighlightFormatLambdas(int kind) {
        this.kind = kind;
    }

    @Override
    public Integer invoke(HighlightStyle s) {
        // Bold text keeps the text colour of the style.
        return s.getTextColor();
    }
}
