package io.legado.app.ui.rss.read;

import android.app.Application;
import base.BaseViewModel;
import data.DatabasesKt;
import app.sync.SignerEngine;
import io.legado.app.data.entities.RssArticle;
import io.legado.app.data.entities.RssSource;
import io.legado.app.data.entities.RssStar;

/**
 * State of the RSS reader: the source of the article shown (null until loaded or when unknown) and
 * its star (null while the article is not in the favorites).
 */
public class ReadRssViewModel extends BaseViewModel {
    public RssSource source;
    public volatile RssStar star;

    public ReadRssViewModel(Application application) {
        super(application);
    }

    /** Looks the source up by its url (the article's origin). Blocking: call off the main thread. */
    public void loadSource(String origin) {
        source = origin == null ? null : DatabasesKt.getAppDb().getRssSourceDao().getRssSourceByUrl(origin);
    }

    /** Looks up whether the article is starred. Blocking: call off the main thread. */
    public void loadStar(String origin, String link) {
        star = origin == null || link == null ? null : DatabasesKt.getAppDb().getRssStarDao().getStar(origin, link);
    }

    /**
     * Stars the article, in the group of its stored copy (the default group when it has none), or
     * removes its star. Blocking: call off the main thread.
     */
    public void toggleStar(String origin, String title, String link) {
        SignerEngine stars = DatabasesKt.getAppDb().getRssStarDao();
        if (star != null) {
            stars.deleteStar(origin, link);
            star = null;
            return;
        }
        RssArticle article = DatabasesKt.getAppDb().getRssArticleDao().get(origin, link);
        RssStar added = new RssStar(origin, link, title != null ? title : link, article != null ? article.getGroup() : new RssArticle().getGroup(), 0);
        stars.saveStars(added);
        star = added;
    }
}
