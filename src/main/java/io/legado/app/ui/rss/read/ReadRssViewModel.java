package io.legado.app.ui.rss.read;

import android.app.Application;
import base.BaseViewModel;
import data.DatabasesKt;
import io.legado.app.data.entities.RssSource;

/** State of the RSS reader: the source of the article shown (null until loaded or when unknown). */
public class ReadRssViewModel extends BaseViewModel {
    public RssSource source;

    public ReadRssViewModel(Application application) {
        super(application);
    }

    /** Looks the source up by its url (the article's origin). Blocking: call off the main thread. */
    public void loadSource(String origin) {
        source = origin == null ? null : DatabasesKt.getAppDb().getRssSourceDao().getRssSourceByUrl(origin);
    }
}
