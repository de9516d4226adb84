package scheme;

import com.google.android.material.color.utilities.DynamicScheme;

import java.util.function.Function;

/**
 * Picks a palette or a tone out of a dynamic scheme for the wallpaper theme's colour roles; the
 * kind says which: 5 the neutral palette, 13 the background tone (6 at night, 98 by day), 15 the
 * neutral-variant palette, 16 the surface-variant tone (30 at night, 90 by day).
 */
public final class SchemeSelector implements Function {
    public final int kind;

    public SchemeSelector(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        DynamicScheme scheme = (DynamicScheme) value;
        switch (kind) {
            case 5:
                return scheme.neutralPalette;
            case 13:
                return scheme.isDark ? 6.0d : 98.0d;
            case 15:
                return scheme.neutralVariantPalette;
            case 16:
                return scheme.isDark ? 30.0d : 90.0d;
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }
}
