package rssdebug;

import android.app.Application;

import base.BaseViewModel;
import data.AppDb;
import io.legado.app.data.entities.RssSource;

/**
 * The RSS source debug screen's view model: the source being debugged, read by its url
 * ({@link #initData}); the run itself is the first commit's AutoTaskAction 9 on this model.
 */
public final class ViewScope extends BaseViewModel {
    public RssSource rssSource;

    public ViewScope(Application application) {
        super(application);
    }

    /** Reads the source of sourceUrl; false when there is none. */
    public boolean initData(String sourceUrl) {
        rssSource = sourceUrl == null ? null : AppDb.get().getRssSourceDao().getRssSourceByUrl(sourceUrl);
        return rssSource != null;
    }
}
