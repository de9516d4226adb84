package ui;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.ranges.RangesKt;
import kotlin.jvm.functions.Function1;

public final class TitleLineSpacingFormatter extends FunctionReferenceImpl implements Function1 {

    public static final TitleLineSpacingFormatter FORMATTER = new TitleLineSpacingFormatter(1, TitleStyleConfig.class, "titleLineSpacingDisplayValue", "titleLineSpacingDisplayValue(I)Ljava/lang/String;", 1);

    @Override
    public final Object invoke(Object obj) {
        // Stored value minus 20, clamped by coerceIn to -20..30, then divided by 10.0f, so a result of 15
        // shows as "1.5".
        return String.valueOf(RangesKt.coerceIn(((Number) obj).intValue() - 20, -20, 30) / 10.0f);
    }

    public TitleLineSpacingFormatter(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
