package styling;

import android.graphics.Color;
import app.reader2.HighlightDialogLambdas;
import app.reader2.HighlightStyleDialog;
import io.legado.app.help.HighlightStyle;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import utils.ColorPicker;

/**
 * The highlight style dialog's part switches, by kind. As Function1 (style -> on?): 15 underline,
 * 18 strike-through, 21 box, 23 emphasis dots, 25 shadow, 28 text colour. As Function2
 * (style, on -> style): 16 underline, 19 background fill, 20 strike-through, 22 box, 24 emphasis
 * dots, 26 shadow, 29 text colour; a part switched on keeps its earlier settings or, without them,
 * gets a visible default colour. With the dialog, as Function1 (style -> style), the parts' tune
 * actions: 17 the underline's adjust opens the underline settings, 27 the background opens the
 * colour picker for its fill.
 */
public final class StyleLambdas implements Function1<Object, Object>, Function2<Object, Object, Object> {
    private static final int RED = 0xFFE53935;
    private static final int YELLOW_FILL = 0x66FFEB3B;
    private static final int SHADOW_GREY = 0x80000000;

    public final HighlightStyleDialog dialog;
    public final int kind;

    public StyleLambdas(int kind) {
        this(null, kind);
    }

    public StyleLambdas(HighlightStyleDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object style) {
        HighlightStyle s = (HighlightStyle) style;
        switch (kind) {
            case 15:
                return s.getUnderline() != null;
            case 18:
                return s.getStrike() != null;
            case 21:
                return s.getBox() != null;
            case 23:
                return s.getEmphasis() != null;
            case 25:
                return s.getShadow() != null;
            case 28:
                return s.getTextColor() != 0;
            case 17:
                return new HighlightDialogLambdas(dialog, 0).invoke(s);
            case 27: {
                List<Integer> presets = new ArrayList<>();
                presets.add(YELLOW_FILL);
                ColorPicker.showColorPicker(dialog.requireContext(), s.getFill() == Color.TRANSPARENT ? null : s.getFill(),
                        presets, color -> {
                            HighlightStyle now = dialog.getStyle();
                            dialog.saveStyle(now.copy(color, now.getTextColor(), now.getBold(), now.getItalic(),
                                    now.getUnderline(), now.getStrike(), now.getBox(), now.getEmphasis(), now.getShadow(),
                                    now.getFontPath()));
                            return kotlin.Unit.INSTANCE;
                        });
                return s;
            }
            default:
                throw new IllegalStateException("StyleLambdas kind " + kind + " takes a style and a state");
        }
    }

    @Override
    public Object invoke(Object style, Object state) {
        HighlightStyle s = (HighlightStyle) style;
        boolean on = Boolean.TRUE.equals(state);
        switch (kind) {
            case 16: {
                HighlightStyle.Underline u = !on ? null
                        : s.getUnderline() != null ? s.getUnderline() : new HighlightStyle.Underline(RED, 1.0f, 1.0f, HighlightStyle.Kind.SOLID);
                return s.copy(s.getFill(), s.getTextColor(), s.getBold(), s.getItalic(), u, s.getStrike(), s.getBox(),
                        s.getEmphasis(), s.getShadow(), s.getFontPath());
            }
            case 19:
                return s.copy(on ? YELLOW_FILL : Color.TRANSPARENT, s.getTextColor(), s.getBold(), s.getItalic(),
                        s.getUnderline(), s.getStrike(), s.getBox(), s.getEmphasis(), s.getShadow(), s.getFontPath());
            case 20:
                return s.copy(s.getFill(), s.getTextColor(), s.getBold(), s.getItalic(), s.getUnderline(),
                        deco(on, s.getStrike()), s.getBox(), s.getEmphasis(), s.getShadow(), s.getFontPath());
            case 22:
                return s.copy(s.getFill(), s.getTextColor(), s.getBold(), s.getItalic(), s.getUnderline(),
                        s.getStrike(), deco(on, s.getBox()), s.getEmphasis(), s.getShadow(), s.getFontPath());
            case 24:
                return s.copy(s.getFill(), s.getTextColor(), s.getBold(), s.getItalic(), s.getUnderline(),
                        s.getStrike(), s.getBox(), deco(on, s.getEmphasis()), s.getShadow(), s.getFontPath());
            case 26: {
                HighlightStyle.Shadow sh = !on ? null
                        : s.getShadow() != null ? s.getShadow() : new HighlightStyle.Shadow(2.0f, 1.0f, 1.0f, SHADOW_GREY);
                return s.copy(s.getFill(), s.getTextColor(), s.getBold(), s.getItalic(), s.getUnderline(),
                        s.getStrike(), s.getBox(), s.getEmphasis(), sh, s.getFontPath());
            }
            case 29:
                return s.copy(s.getFill(), on ? RED : 0, s.getBold(), s.getItalic(), s.getUnderline(), s.getStrike(),
                        s.getBox(), s.getEmphasis(), s.getShadow(), s.getFontPath());
            default:
                throw new IllegalStateException("StyleLambdas kind " + kind + " takes a style only");
        }
    }

    private static HighlightStyle.Deco deco(boolean on, HighlightStyle.Deco old) {
        if (!on) {
            return null;
        }
        return old != null ? old : new HighlightStyle.Deco(RED);
    }
}
