package ui;

import kotlin.ranges.RangesKt;

/**
 * Display values of the title style settings.
 */
public final class TitleStyleConfig {
    private TitleStyleConfig() {
    }

    /**
     * Title line spacing as shown to the user: the stored value minus 20, kept in [-20, 30],
     * in tenths. Stored 35 shows "1.5".
     */
    public static String titleLineSpacingDisplayValue(int value) {
        return String.valueOf(RangesKt.coerceIn(value - 20, -20, 30) / 10.0f);
    }
}
