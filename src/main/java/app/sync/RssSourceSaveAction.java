/*
 * Applies one write, chosen by kind, to an array of RSS sources on the given SQLite connection.
 * The owner's fields are used as its insert and update/delete adapters.
 */
package app.sync;

import androidx.sqlite.SQLiteConnection;

import io.legado.app.data.entities.RssSource;

import kotlin.jvm.functions.Function1;

/**
 * kind 0 inserts through activeFragments, 1 hands the sources to savedStates (update), any other
 * value to listener (delete).
 */
public final class RssSourceSaveAction implements Function1 {
    public final RssSourceDao owner;
    public final RssSource[] rssSource;
    public final int kind;

    public RssSourceSaveAction(RssSourceDao owner, RssSource[] rssSource, int i) {
        this.kind = i;
        this.owner = owner;
        this.rssSource = rssSource;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        // Each branch returns null, so the caller gets no result; any kind other than 0 or 1,
        // negatives included, takes the default branch.
        switch (this.kind) {
            case 0:
                ((InsertAdapter) owner.activeFragments).insert(connection, rssSource);
                return null;
            case 1:
                ((DeleteOrUpdateAdapter) owner.savedStates).handleMultiple(connection, rssSource);
                return null;
            default:
                ((DeleteOrUpdateAdapter) owner.listener).handleMultiple(connection, rssSource);
                return null;
        }
    }
}
