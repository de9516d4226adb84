package app.sync;

import io.legado.app.data.AppDatabase;
import io.legado.app.data.entities.Server;

import java.util.List;

public final class ServerDao implements ServerDataAccess {
    public final m6.t_2 database;
    public final ServerConverters typeConverter;
    public final DeleteOrUpdateAdapter cache;

    public ServerDao(AppDatabase database) {
        this.database = database;
        this.typeConverter = new ServerConverters();
        this.cache = new DeleteOrUpdateAdapter(29);
    }

    /**
     * Only "WEBDAV" maps to an enum value. Any other string is reported and null is returned, and
     * a null argument throws NullPointerException.
     */
    public static Server.TYPE stringToType(String str) {
        str.getClass();
        if (!str.equals("WEBDAV")) {
            h2.b_2.h("Can't convert value to enum, unknown value: ".concat(str));
            return null;
        }
        return Server.TYPE.WEBDAV;
    }

    public final List getAllServers() {
        DaoBoundQuery query = new DaoBoundQuery(this, 10);
        return (List) la.d_2.q0(this.database, true, false, query);
    }
}
