package app.book.coroutine;

import kotlin.jvm.functions.Function0;

/**
 * Values made on first use (a Lazy's initializer), chosen by kind. Kind 29: the side of a
 * bottom-bar skin preview icon in pixels (24dp, the size of a bottom-bar icon).
 */
public final class ValueFactory implements Function0<Object> {
    public static final int PREVIEW_ICON_SIDE = 29;
    private static final float ICON_SIDE_DP = 24f;

    public final int kind;

    public ValueFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case PREVIEW_ICON_SIDE:
            default:
                return (int) BatchDelayReporter.dp(ICON_SIDE_DP);
        }
    }
}
