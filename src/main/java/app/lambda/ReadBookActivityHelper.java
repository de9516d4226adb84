package app.lambda;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import app.tasks.DispatchRunnable;
import io.legado.app.help.config.ReadBookConfig;
import io.legado.app.ui.book.read.ReadBookActivity;
import io.legado.app.ui.book.read.page.ReadView;
import io.legado.app.ui.book.read.page.provider.ChapterProvider;
import java.io.IOException;
import java.io.InputStream;

/**
 * Applies the read style in use (ReadBookConfig) to the reading screen.
 */
public final class ReadBookActivityHelper {
    private ReadBookActivityHelper() {
    }

    /**
     * Re-applies the text style, paddings, tips and the background (a colour or a picture) of the
     * current style, then lays the chapters out again.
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
        View root = activity.getBinding().getRoot();
        Drawable old = root.getBackground();
        if (style.curBgType() == 0) {
            try {
                root.setBackgroundColor(Color.parseColor(style.curBgStr()));
            } catch (IllegalArgumentException ignored) {
                // An unreadable colour keeps the current background.
            }
        } else {
            Bitmap picture = picture(activity, style.curBgType(), style.curBgStr());
            if (picture != null) {
                root.setBackground(new BitmapDrawable(activity.getResources(), picture));
            }
        }
        // A picture no longer shown frees its bitmap (the first commit's app.tasks.DispatchRunnable 4)
        if (old instanceof BitmapDrawable && root.getBackground() != old) {
            root.post(new DispatchRunnable(old, 4));
        }
        ReadBookController.reloadContent(ReadBookController.INSTANCE, false, null, null, 6);
    }

    /** The picture of a background: an asset under bg/ (type 1) or a file (type 2); null when it cannot be read. */
    private static Bitmap picture(Context context, int type, String value) {
        if (type == 2) {
            return BitmapFactory.decodeFile(value);
        }
        try (InputStream stream = context.getAssets().open("bg/" + value)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            return null;
        }
    }
}
