package rssdebug;

import com.shp.novelassistant.R;

import app.lambda.AutoTaskManager;
import io.legado.app.ui.rss.source.debug.RssSourceDebugActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A step of the RSS source debug screen; kind picks it. Kind 3, run as the debug run starts (on
 * the main thread): the screen takes the debug channel for its source (a busy channel fails the
 * run with source_debug_busy) and shows its progress bar.
 */
public final class ControllerHolder implements Function0<Unit> {
    public final Object target;
    public final int kind;

    public ControllerHolder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        if (kind != 3) {
            throw new IllegalStateException("ControllerHolder kind " + kind);
        }
        RssSourceDebugActivity activity = (RssSourceDebugActivity) target;
        if (!AutoTaskManager.startDebug(activity, activity.getViewModel().rssSource.getKey())) {
            throw new IllegalStateException(activity.getString(R.string.source_debug_busy));
        }
        activity.setLoading(true);
        return Unit.INSTANCE;
    }
}
