package app.sync;

import androidx.sqlite.SQLiteConnection;
import io.legado.app.data.entities.RssReadRecord;
import kotlin.jvm.functions.Function1;

/**
 * Mode 0 inserts the read records through the DAO's inserter; any other mode updates them.
 */
public final class RssReadRecordAction implements Function1<SQLiteConnection, Object> {
    public final StateWrapper owner;
    public final RssReadRecord[] records;
    public final int mode;

    public RssReadRecordAction(StateWrapper owner, RssReadRecord[] records, int mode) {
        this.owner = owner;
        this.records = records;
        this.mode = mode;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        if (mode == 0) {
            ((InsertAdapter) owner.second).insert(connection, records);
        } else {
            ((DeleteOrUpdateAdapter) owner.third).handleMultiple(connection, records);
        }
        return null;
    }
}
