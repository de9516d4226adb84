package app.lambda;

import android.graphics.Color;
import io.legado.app.help.config.ReadBookConfig;
import io.legado.app.ui.book.read.ReadBookActivity;
import io.legado.app.ui.book.read.page.ReadView;
import io.legado.app.ui.book.read.page.provider.ChapterProvider;

/**
 * Applies the read style in use (ReadBookConfig) to the reading screen.
 */
public final class ReadBookActivityHelper {
    private ReadBookActivityHelper() {
    }

    /**
     * Re-applies the text style, paddings, tips and the colour background of the current style,
     * then lays the chapters out again.
     */
    public static void refresh(ReadBookActivity activity) {
        ReadBookConfig config = ReadBookConfig.INSTANCE;
        ChapterProvider.upStyle();
        ReadView readView = activity.getBinding().readView;
        readView.upPageAnim();
        readView.getPrevPage().upStyle();
        readView.getCurPage().upStyle();
        readView.getNextPage().upStyle();
        ReadBookConfig.Config style = config.getDurConfig();
        // Only colour backgrounds (type 0) are drawn here; pictures stay as they are.
        if (style.curBgType() == 0) {
            try {
                activity.getBinding().getRoot().setBackgroundColor(Color.parseColor(style.curBgStr()));
            } catch (IllegalArgumentException ignored) {
                // An unreadable colour keeps the current background.
            }
        }
        ReadBookController.reloadContent(ReadBookController.INSTANCE, false, null, null, 6);
    }
}
