package app.sync;

import androidx.sqlite.SQLiteStatement;
import io.legado.app.data.entities.AutoTaskRule;

/**
 * Binds and reads entity rows in table column order.
 */
final class Entities {
    private Entities() {
    }

    static void bindText(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }

    static void bindAutoTaskRule(SQLiteStatement statement, AutoTaskRule rule) {
        statement.bindText(1, rule.getId());
        statement.bindText(2, rule.getName());
        statement.bindLong(3, rule.getEnable() ? 1L : 0L);
        bindText(statement, 4, rule.getCron());
        bindText(statement, 5, rule.getLoginUrl());
        bindText(statement, 6, rule.getLoginUi());
        bindText(statement, 7, rule.getLoginCheckJs());
        bindText(statement, 8, rule.getComment());
        statement.bindText(9, rule.getScript());
        bindText(statement, 10, rule.getHeader());
        bindText(statement, 11, rule.getJsLib());
        bindText(statement, 12, rule.getConcurrentRate());
        statement.bindLong(13, rule.getEnabledCookieJar() ? 1L : 0L);
        statement.bindLong(14, rule.getCustomOrder());
        statement.bindLong(15, rule.getLastRunAt());
        bindText(statement, 16, rule.getLastResult());
        bindText(statement, 17, rule.getLastError());
        bindText(statement, 18, rule.getLastLog());
    }
}
