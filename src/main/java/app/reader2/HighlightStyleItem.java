package app.reader2;

import android.graphics.Color;
import io.legado.app.help.HighlightStyle;
import java.util.Locale;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * One part ("channel") of a highlight style in the style dialog: its label, the colour it edits
 * (colorKind: 8101 fill, 8102 text, 8103 underline, 8104 strike, 8105 box, 8106 emphasis,
 * 8107 shadow; -1 none), whether it shows an extra tag, and the accessors: is it on, switch it,
 * its colour, its extra action (a sub-dialog) and its tune action.
 */
public final class HighlightStyleItem {
    public static final int FILL = 8101;
    public static final int TEXT = 8102;
    public static final int UNDERLINE = 8103;
    public static final int STRIKE = 8104;
    public static final int BOX = 8105;
    public static final int EMPHASIS = 8106;
    public static final int SHADOW = 8107;

    public final int labelRes;
    public final int colorKind;
    public final boolean hasExtra;
    private final Function1<? super HighlightStyle, Boolean> enabled;
    private final Function2<? super HighlightStyle, ? super Boolean, ? extends HighlightStyle> toggle;
    private final Function1<? super HighlightStyle, Integer> color;
    private final Function1<? super HighlightStyle, ? extends HighlightStyle> extra;
    private final Function1<? super HighlightStyle, ? extends HighlightStyle> tune;

    @SuppressWarnings("unchecked")
    public HighlightStyleItem(int labelRes, int colorKind, boolean hasExtra, Object enabled, Object toggle,
                              Object color, Object extra, Object tune) {
        this.labelRes = labelRes;
        this.colorKind = colorKind;
        this.hasExtra = hasExtra;
        this.enabled = (Function1<? super HighlightStyle, Boolean>) enabled;
        this.toggle = (Function2<? super HighlightStyle, ? super Boolean, ? extends HighlightStyle>) toggle;
        this.color = (Function1<? super HighlightStyle, Integer>) color;
        this.extra = (Function1<? super HighlightStyle, ? extends HighlightStyle>) extra;
        this.tune = (Function1<? super HighlightStyle, ? extends HighlightStyle>) tune;
    }

    /** Bits 6 and 7 of defaultsMask set: no extra action / no tune action. */
    public HighlightStyleItem(int labelRes, int colorKind, boolean hasExtra, Object enabled, Object toggle,
                              Object color, Object extra, int defaultsMask) {
        this(labelRes, colorKind, hasExtra, enabled, toggle, color,
                (defaultsMask & 64) != 0 ? null : extra, null);
    }

    public boolean isEnabled(HighlightStyle style) {
        return Boolean.TRUE.equals(enabled.invoke(style));
    }

    public HighlightStyle toggle(HighlightStyle style, boolean on) {
        return toggle.invoke(style, on);
    }

    public int color(HighlightStyle style) {
        Integer c = color == null ? null : color.invoke(style);
        return c == null ? 0 : c;
    }

    /** The style with this part's colour set to c (parts that are off are switched on). */
    public HighlightStyle withColor(HighlightStyle s, int c) {
        switch (colorKind) {
            case FILL:
                return s.copy(c, s.getTextColor(), s.getBold(), s.getItalic(), s.getUnderline(), s.getStrike(),
                        s.getBox(), s.getEmphasis(), s.getShadow(), s.getFontPath());
            case TEXT:
                return s.copy(s.getFill(), c, s.getBold(), s.getItalic(), s.getUnderline(), s.getStrike(),
                        s.getBox(), s.getEmphasis(), s.getShadow(), s.getFontPath());
            case UNDERLINE: {
                HighlightStyle.Underline u = s.getUnderline() == null ? new HighlightStyle.Underline() : s.getUnderline();
                return s.copy(s.getFill(), s.getTextColor(), s.getBold(), s.getItalic(),
                        new HighlightStyle.Underline(c, u.getThickness(), u.getOffset(), u.getKind()),
                        s.getStrike(), s.getBox(), s.getEmphasis(), s.getShadow(), s.getFontPath());
            }
            case STRIKE:
                return s.copy(s.getFill(), s.getTextColor(), s.getBold(), s.getItalic(), s.getUnderline(),
                        new HighlightStyle.Deco(c), s.getBox(), s.getEmphasis(), s.getShadow(), s.getFontPath());
            case BOX:
                return s.copy(s.getFill(), s.getTextColor(), s.getBold(), s.getItalic(), s.getUnderline(),
                        s.getStrike(), new HighlightStyle.Deco(c), s.getEmphasis(), s.getShadow(), s.getFontPath());
            case EMPHASIS:
                return s.copy(s.getFill(), s.getTextColor(), s.getBold(), s.getItalic(), s.getUnderline(),
                        s.getStrike(), s.getBox(), new HighlightStyle.Deco(c), s.getShadow(), s.getFontPath());
            case SHADOW: {
                HighlightStyle.Shadow sh = s.getShadow() == null ? new HighlightStyle.Shadow() : s.getShadow();
                return s.copy(s.getFill(), s.getTextColor(), s.getBold(), s.getItalic(), s.getUnderline(),
                        s.getStrike(), s.getBox(), s.getEmphasis(),
                        new HighlightStyle.Shadow(sh.getRadius(), sh.getDx(), sh.getDy(), c), s.getFontPath());
            }
            default:
                return s;
        }
    }

    public HighlightStyle extraAction(HighlightStyle style) {
        return extra == null ? style : extra.invoke(style);
    }

    public HighlightStyle tuneAction(HighlightStyle style) {
        return tune == null ? style : tune.invoke(style);
    }

    /** The tag shown beside a part with an extra: fill opacity, or the shadow's radius/offsets. */
    public Function1<HighlightStyle, String> getExtraText() {
        if (!hasExtra) {
            return null;
        }
        return s -> {
            if (colorKind == FILL) {
                return Math.round(Color.alpha(s.getFill()) * 100f / 255f) + "%";
            }
            if (colorKind == SHADOW && s.getShadow() != null) {
                HighlightStyle.Shadow sh = s.getShadow();
                return String.format(Locale.ROOT, "%.1f/%.1f/%.1f", sh.getRadius(), sh.getDx(), sh.getDy());
            }
            return null;
        };
    }
}
