/*
 * Database block for RSS stars, run by DBUtil.performBlocking with an SQLiteConnection. Mode 0,
 * which saveStars uses, inserts through the owner's params adapter, and any other mode sends the
 * stars to the random adapter's handleMultiple.
 */
package app.sync;

import androidx.sqlite.SQLiteConnection;

import io.legado.app.data.entities.RssStar;

import kotlin.jvm.functions.Function1;

public final class RssStarAction implements Function1 {
    public final int mode;
    public final SignerEngine owner;
    public final RssStar[] stars;

    public RssStarAction(SignerEngine signerEngine, RssStar[] rssStarArr, int mode) {
        this.mode = mode;
        this.owner = signerEngine;
        this.stars = rssStarArr;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        RssStar[] rssStarArr = this.stars;
        SignerEngine signerEngine = this.owner;
        SQLiteConnection connection = (SQLiteConnection) obj;
        // The owner must be the database-backed SignerEngine, whose params and random hold these
        // adapters; other instances fail the casts.
        switch (mode) {
            case 0:
                ((InsertAdapter) signerEngine.params).insert(connection, rssStarArr);
                return null;
            default:
                ((DeleteOrUpdateAdapter) signerEngine.random).handleMultiple(connection, rssStarArr);
                return null;
        }
    }
}
