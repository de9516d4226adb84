package activity;

import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * Tells the screens that list sources that the stored sources changed (imported, replaced or
 * deleted), on the event bus under {@link #EVENT}.
 */
public final class SourceChangeNotifier {
    /** Event bus key of a source change; the value posted is the time of the change. */
    public static final String EVENT = "sourceChanged";

    private SourceChangeNotifier() {
    }

    public static void notifyChanged() {
        LiveEventBus.get(EVENT).post(System.currentTimeMillis());
    }
}
