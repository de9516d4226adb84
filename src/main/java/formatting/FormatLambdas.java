package formatting;

import io.legado.app.help.HighlightStyle;
import kotlin.jvm.functions.Function1;

/**
 * Colour accessors of the highlight style dialog's parts (style -> colour, 0 when the part is
 * off), by kind: 22 italic (drawn in the text colour), 23 underline, 24 strike-through, 25 box,
 * 26 emphasis dots, 27 background fill, 28 shadow, 29 text colour.
 */
public final class FormatLambdas implements Function1<Object, Object> {
    public final int kind;

    public FormatLambdas(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object style) {
        HighlightStyle s = (HighlightStyle) style;
        switch (kind) {
            case 22:
            case 29:
                return s.getTextColor();
            case 23:
                return s.getUnderline() == null ? 0 : s.getUnderline().getColor();
            case 24:
                return s.getStrike() == null ? 0 : s.getStrike().getColor();
            case 25:
                return s.getBox() == null ? 0 : s.getBox().getColor();
            case 26:
                return s.getEmphasis() == null ? 0 : s.getEmphasis().getColor();
            case 27:
                return s.getFill();
            case 28:
                return s.getShadow() == null ? 0 : s.getShadow().getColor();
            default:
                throw new IllegalStateException("FormatLambdas kind " + kind);
        }
    }
}
