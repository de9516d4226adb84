/*
 * Stores and lists Server rows in the servers table of the app database. insert writes every given
 * server inside one blocking Room call and stores the type as its enum name. stringToType turns
 * that stored name back into the enum. getAllServers runs a read-only blocking query through a
 * DaoBoundQuery tied to this DAO.
 */
package app.sync;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;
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

    /** Inserts the servers, replacing those with the same id; the type is stored by its name. */
    public void insert(Server... servers) {
        // The false and true flags ask Room for a writable connection inside a transaction, so the
        // whole array is written as one transaction.
        DBUtil.performBlocking(this.database, false, true, connection -> {
            for (Server server : servers) {
                // try-with-resources closes each server's statement before the next one is
                // prepared, also when step throws.
                try (SQLiteStatement statement = connection.prepare(
                        "INSERT OR REPLACE INTO `servers` (`id`,`name`,`type`,`config`) VALUES (?,?,?,?)")) {
                    statement.bindLong(1, server.getId());
                    statement.bindText(2, server.getName());
                    // name() stores the enum's name, and stringToType accepts only WEBDAV when
                    // turning it back.
                    statement.bindText(3, server.getType().name());
                    Entities.bindText(statement, 4, server.getConfig());
                    statement.step();
                }
            }
            return null;
        });
    }

    public final List getAllServers() {
        DaoBoundQuery query = new DaoBoundQuery(this, 10);
        // A read-only call with no transaction, the flags reversed from insert.
        return (List) DBUtil.performBlocking(this.database, true, false, query);
    }
}
