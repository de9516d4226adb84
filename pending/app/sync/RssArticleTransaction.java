package app.sync;

import io.legado.app.data.entities.RssArticle;

import kotlin.jvm.functions.Function1;

public final class RssArticleTransaction implements Function1 {
    public final int mode;
    public final PooledState owner;
    public final RssArticle[] articles;

    public RssArticleTransaction(PooledState owner, RssArticle[] rssArticleArr, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.articles = rssArticleArr;
    }

    @Override
    public final Object invoke(Object obj) {
        // Mode 0 goes through insertAdapter and every other mode through insertOrReplaceAdapter.
        // Both receive the whole array in one call on the given connection.
        switch (mode) {
            case 0: {
                RssArticle[] rssArticleArr = articles;
                PooledState earlySingletonInit = owner;
                v6.a_2 _connection = (v6.a_2) obj;
                ((InsertAdapter) earlySingletonInit.insertAdapter).v(_connection, rssArticleArr);
                return null;
            }
            default: {
                RssArticle[] rssArticleArr = articles;
                PooledState earlySingletonInit = owner;
                v6.a_2 _connection = (v6.a_2) obj;
                ((InsertAdapter) earlySingletonInit.insertOrReplaceAdapter).v(_connection, rssArticleArr);
                return null;
            }
        }
    }
}
