package app.sync;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

/**
 * Reads the author stored in the read record of one device and book (kind 8), or null.
 */
public final class DeviceNameLookup implements Function1<SQLiteConnection, String> {
    public final String deviceId;
    public final String bookName;
    public final int kind;

    public DeviceNameLookup(String deviceId, String bookName, int kind) {
        this.deviceId = deviceId;
        this.bookName = bookName;
        this.kind = kind;
    }

    @Override
    public String invoke(SQLiteConnection connection) {
        try (SQLiteStatement statement = connection.prepare("SELECT author FROM readRecord WHERE deviceId = ? AND bookName = ?")) {
            statement.bindText(1, deviceId);
            statement.bindText(2, bookName);
            return statement.step() ? statement.getText(0) : null;
        }
    }
}
