package app.sync;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import io.legado.app.data.AppDatabase;
import io.legado.app.data.entities.Server;

import java.util.List;

public final class ServerDao implements ServerDataAccess {
    public final RoomDatabase database;
    public final ServerConverters typeConverter;
    public final DeleteOrUpdateAdapter cache;

    public ServerDao(AppDatabase database) {
        this.database = database;
        this.typeConverter = new ServerConverters();
        this.cache = new DeleteOrUpdateAdapter(DeleteOrUpdateAdapter.SERVER_DELETE);
    }

    /**
     * Only "WEBDAV" maps to an enum value. Any other string throws IllegalArgumentException, and
     * a null argument throws NullPointerException.
     */
    public static Server.TYPE stringToType(String str) {
        str.getClass();
        if (!str.equals("WEBDAV")) {
            throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(str));
        }
        return Server.TYPE.WEBDAV;
    }

    public final List getAllServers() {
        DaoBoundQuery query = new DaoBoundQuery(this, 10);
        return (List) DBUtil.performBlocking(this.database, true, false, query);
    }
}
