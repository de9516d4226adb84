package io.legado.app.ui.rss.read;

import android.content.Intent;
import io.legado.app.data.entities.BaseSource;
import io.legado.app.data.entities.BookSource;
import io.legado.app.ui.book.search.SearchActivity;
import java.lang.ref.WeakReference;

/**
 * The object the RSS reader's page scripts call: bound to the reader screen (held weakly, so a
 * closed screen is not kept) and to the source of the article shown.
 */
public final class RssJsExtensions {
    private final WeakReference<ReadRssActivity> activityRef;
    private final BaseSource source;

    public RssJsExtensions(ReadRssActivity activity, BaseSource source) {
        this.activityRef = new WeakReference<>(activity);
        this.source = source;
    }

    /** The source the scripts run for, or null when the reader has none. */
    public BaseSource getSource() {
        return source;
    }

    /** The reader screen, or null once it is gone. */
    public ReadRssActivity getActivity() {
        return activityRef.get();
    }

    /** Opens the book search for key over all sources. */
    public void searchBook(String key) {
        searchBook(key, null);
    }

    /** Opens the book search for key, only in bookSource when one is given. */
    public void searchBook(String key, BookSource bookSource) {
        ReadRssActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SearchActivity.class).putExtra("key", key);
        if (bookSource != null) {
            intent.putExtra("searchScope", bookSource.getBookSourceUrl());
        }
        activity.startActivity(intent);
    }

    /** The book type of the source the scripts run for (bookSourceType), 0 when it is no book source. */
    public int getBookType() {
        return source instanceof BookSource ? ((BookSource) source).getBookSourceType() : 0;
    }
}
