package app.sync;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import io.legado.app.data.entities.Server;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function1;

/**
 * Reads all backup servers by id (kind 10).
 */
public final class DaoBoundQuery implements Function1<SQLiteConnection, Object> {
    public final ServerDao dao;
    public final int kind;

    public DaoBoundQuery(ServerDao dao, int kind) {
        this.dao = dao;
        this.kind = kind;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        try (SQLiteStatement statement = connection.prepare("SELECT * FROM servers ORDER BY id")) {
            List<Server> servers = new ArrayList<>();
            while (statement.step()) {
                Map<String, Integer> c = Entities.columns(statement);
                servers.add(new Server(Entities.number(statement, c, "id"), Entities.text(statement, c, "name"),
                        ServerDao.stringToType(Entities.text(statement, c, "type")), Entities.text(statement, c, "config")));
            }
            return servers;
        }
    }
}
