package common;

import android.content.Context;

import app.toc.rule.TxtTocRuleAdapter;
import com.shp.novelassistant.R;
import helper.MenuHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import popup2.ActionMenu;
import videoplayer.ActivityEventCallback;
import io.legado.app.ui.video.VideoPlayerActivity;
import io.legado.app.ui.rss.source.debug.RssSourceDebugActivity;

/**
 * Fills a row's popup menu; kind picks the screen. Kind 17: a TXT TOC rule row (to top, to bottom,
 * delete). Kind 20: an intro image tapped on the video screen. The other kinds' screens are not
 * built. Kind 21: the RSS source debug screen's failed run.
 */
public final class ActivityAction implements Function1<Object, Unit> {
    public final Object target;
    public final int kind;

    public ActivityAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object obj) {
        switch (kind) {
            case 17: {
                ActionMenu menu = (ActionMenu) obj;
                Context context = ((TxtTocRuleAdapter) target).context;
                MenuHelper.addMenuItem(context, R.string.to_top, menu, "top", true);
                MenuHelper.addMenuItem(context, R.string.to_bottom, menu, "bottom", true);
                MenuHelper.addMenuItem(context, R.string.delete, menu, "delete", true);
                return Unit.INSTANCE;
            }
            case 20:
                // an image of the video screen's intro tapped: shown full screen
                new ActivityEventCallback((VideoPlayerActivity) target, 7).invoke(obj);
                return Unit.INSTANCE;
            case 21: {
                // the RSS source debug screen's run failed: its error ends the log
                RssSourceDebugActivity activity = (RssSourceDebugActivity) target;
                Throwable error = (Throwable) obj;
                String msg = error.getLocalizedMessage();
                activity.log(-1, msg != null ? msg : error.toString());
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("ActivityAction kind " + kind);
        }
    }
}
