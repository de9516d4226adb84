package app.sync;

/**
 * An upsert: insert, and on a uniqueness conflict update instead.
 */
public final class UpsertAdapter {
    public final InsertAdapter insertAdapter;
    public final DeleteOrUpdateAdapter updateAdapter;

    public UpsertAdapter(InsertAdapter insertAdapter, DeleteOrUpdateAdapter updateAdapter) {
        this.insertAdapter = insertAdapter;
        this.updateAdapter = updateAdapter;
    }
}
