/*
 * Writes an array of RSS articles on the connection through one of the owner's two insert
 * adapters, chosen by mode. Mode 0 uses insertAdapter, and every other value uses
 * insertOrReplaceAdapter. Both branches return null, so the caller gets no row ids back.
 */
package app.sync;

import androidx.sqlite.SQLiteConnection;
import io.legado.app.data.entities.RssArticle;

import kotlin.jvm.functions.Function1;

public final class RssArticleTransaction implements Function1 {
    public final int mode;
    public final RssArticleDao owner;
    public final RssArticle[] articles;

    public RssArticleTransaction(RssArticleDao owner, RssArticle[] rssArticleArr, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.articles = rssArticleArr;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0: {
                RssArticle[] rssArticleArr = articles;
                RssArticleDao earlySingletonInit = owner;
                SQLiteConnection _connection = (SQLiteConnection) obj;
                // The whole array goes to the adapter in one call, and each article is handled
                // there.
                earlySingletonInit.insertAdapter.insert(_connection, rssArticleArr);
                return null;
            }
            default: {
                RssArticle[] rssArticleArr = articles;
                RssArticleDao earlySingletonInit = owner;
                SQLiteConnection _connection = (SQLiteConnection) obj;
                earlySingletonInit.insertOrReplaceAdapter.insert(_connection, rssArticleArr);
                return null;
            }
        }
    }
}
