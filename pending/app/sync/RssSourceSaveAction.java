package app.sync;

import app.sqlite.SqlConnection;

import io.legado.app.data.entities.RssSource;

import kotlin.jvm.functions.Function1;

/**
 * kind 0 inserts through activeFragments, 1 hands the sources to savedStates, any other value to
 * listener. These casts hold only for an owner built from an AppDatabase.
 */
public final class RssSourceSaveAction implements Function1 {
    public final FragmentStateManager owner;
    public final RssSource[] rssSource;
    public final int kind;

    public RssSourceSaveAction(FragmentStateManager owner, RssSource[] rssSource, int i) {
        this.kind = i;
        this.owner = owner;
        this.rssSource = rssSource;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        SqlConnection connection = (SqlConnection) obj;
        switch (this.kind) {
            case 0:
                ((EntityInserter) owner.activeFragments).insertAll(connection, rssSource);
                return null;
            case 1:
                ((EntityWriter) owner.savedStates).handleAll(connection, rssSource);
                return null;
            default:
                ((EntityWriter) owner.listener).handleAll(connection, rssSource);
                return null;
        }
    }
}
