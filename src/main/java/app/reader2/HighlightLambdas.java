package app.reader2;

import io.legado.app.help.HighlightStyle;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Accessors of the highlight style parts with no colour of their own, by kind:
 * 0 bold on?, 1 set bold, 2 fill on?, 3 italic on?, 4 set italic.
 * Kinds 0, 2, 3 are used as Function1 (style -> on), kinds 1 and 4 as Function2 (style, on -> style).
 */
public final class HighlightLambdas implements Function1<Object, Object>, Function2<Object, Object, Object> {
    public final int kind;

    public HighlightLambdas(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object style) {
        HighlightStyle s = (HighlightStyle) style;
        switch (kind) {
            case 0:
                return s.getBold();
            case 2:
                return s.getFill() != 0;
            case 3:
                return s.getItalic();
            default:
                throw new IllegalStateException("kind " + kind + " takes a style and a state");
        }
    }

    @Override
    public Object invoke(Object style, Object on) {
        HighlightStyle s = (HighlightStyle) style;
        boolean value = Boolean.TRUE.equals(on);
        switch (kind) {
            case 1:
                return s.copy(s.getFill(), s.getTextColor(), value, s.getItalic(), s.getUnderline(), s.getStrike(),
                        s.getBox(), s.getEmphasis(), s.getShadow(), s.getFontPath());
            case 4:
                return s.copy(s.getFill(), s.getTextColor(), s.getBold(), value, s.getUnderline(), s.getStrike(),
                        s.getBox(), s.getEmphasis(), s.getShadow(), s.getFontPath());
            default:
                throw new IllegalStateException("kind " + kind + " takes a style only");
        }
    }
}
