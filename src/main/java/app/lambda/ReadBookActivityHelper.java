package app.lambda;

import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;
import io.legado.app.help.config.ReadBookConfig;
import io.legado.app.ui.book.read.ReadBookActivity;

/**
 * Applies the read style in use (ReadBookConfig) to the reading screen.
 */
public final class ReadBookActivityHelper {
    private ReadBookActivityHelper() {
    }

    /** Re-applies paddings and the colour background of the current style, then the text. */
    public static void refresh(ReadBookActivity activity) {
        ReadBookConfig config = ReadBookConfig.INSTANCE;
        TextView content = activity.getBinding().tvContent;
        content.setPadding(dp(activity, config.getPaddingLeft()), dp(activity, config.getPaddingTop()),
                dp(activity, config.getPaddingRight()), dp(activity, config.getPaddingBottom()));
        ReadBookConfig.Config style = config.getDurConfig();
        // Only colour backgrounds (type 0) are drawn here; pictures stay as they are.
        if (style.curBgType() == 0) {
            try {
                activity.getBinding().getRoot().setBackgroundColor(Color.parseColor(style.curBgStr()));
            } catch (IllegalArgumentException ignored) {
                // An unreadable colour keeps the current background.
            }
        }
        activity.upContent();
    }

    private static int dp(ReadBookActivity activity, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
