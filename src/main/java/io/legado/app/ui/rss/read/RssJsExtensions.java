package io.legado.app.ui.rss.read;

import io.legado.app.data.entities.RssSource;
import java.lang.ref.WeakReference;

/**
 * The object the RSS reader's page scripts call: bound to the reader screen (held weakly, so a
 * closed screen is not kept) and to the source of the article shown.
 */
public final class RssJsExtensions {
    private final WeakReference<ReadRssActivity> activityRef;
    private final RssSource source;

    public RssJsExtensions(ReadRssActivity activity, RssSource source) {
        this.activityRef = new WeakReference<>(activity);
        this.source = source;
    }

    /** The source the scripts run for, or null when the reader has none. */
    public RssSource getSource() {
        return source;
    }

    /** The reader screen, or null once it is gone. */
    public ReadRssActivity getActivity() {
        return activityRef.get();
    }
}
