package dao;

import androidx.sqlite.SQLiteConnection;
import app.sync.Entities;
import kotlin.jvm.functions.Function1;

/**
 * A one-number read of txt_toc_rules: kind 12 the highest serialNumber, 14 the lowest; 0 when the
 * table is empty.
 */
public final class ScalarQuery implements Function1<SQLiteConnection, Integer> {
    public final int kind;

    public ScalarQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public Integer invoke(SQLiteConnection connection) {
        String function = kind == 12 ? "MAX" : "MIN";
        return (int) Entities.scalar(connection, "SELECT COALESCE(" + function + "(serialNumber), 0) FROM txt_toc_rules");
    }
}
