/*
 * Runs a batch write of auto-task rules on the connection it receives, choosing the operation by
 * mode. Mode 0 hands the whole array to the owner's delete-or-update adapter, and any other mode
 * upserts rule by rule. The upsert first tries a plain INSERT. When that fails with a SQLException
 * whose message points to a uniqueness conflict, it updates the same rule through the upsert
 * adapter's update adapter instead.
 */
package app.sync;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.text.StringsKt;
import kotlin.jdk7.AutoCloseableKt;

import android.database.SQLException;

import io.legado.app.data.entities.AutoTaskRule;

import kotlin.jvm.functions.Function1;

public final class AutoTaskRuleInsertCallable implements Function1 {
    public final int mode;
    public final AutoTaskRuleDao owner;
    public final AutoTaskRule[] rules;

    public AutoTaskRuleInsertCallable(AutoTaskRuleDao owner, AutoTaskRule[] autoTaskRuleArr, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.rules = autoTaskRuleArr;
    }

    @Override
    public final Object invoke(Object obj) {
        AutoTaskRule[] autoTaskRuleArr = rules;
        AutoTaskRuleDao earlySingletonInit = owner;
        SQLiteConnection _connection = (SQLiteConnection) obj;
        switch (mode) {
            case 0: {
                ((DeleteOrUpdateAdapter) earlySingletonInit.deleteOrUpdateAdapter).handleMultiple(_connection, autoTaskRuleArr);
                return null;
            }
            default: {
                UpsertAdapter upsertAdapter = (UpsertAdapter) earlySingletonInit.upsertAdapter;
                // Each rule gets its own statement and its own try, so a conflicting rule is
                // updated and the loop goes on to the next one; a null entry is skipped.
                for (AutoTaskRule rule : autoTaskRuleArr) {
                    try {
                        InsertAdapter insertAdapter = (InsertAdapter) upsertAdapter.insertAdapter;
                        if (rule == null) {
                            continue;
                        }
                        SQLiteStatement statement = _connection.prepare("INSERT INTO `auto_task_rules` (`id`,`name`,`enable`,`cron`,`loginUrl`,`loginUi`,`loginCheckJs`,`comment`,`script`,`header`,`jsLib`,`concurrentRate`,`enabledCookieJar`,`customOrder`,`lastRunAt`,`lastResult`,`lastError`,`lastLog`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                        try {
                            insertAdapter.bind(statement, rule);
                            statement.step();
                        } catch (Throwable e) {
                            // Rethrows the failure while closeFinally closes the statement, so the
                            // statement is released on both paths and a SQLException still reaches
                            // the outer catch.
                            try {
                                throw e;
                            } finally {
                                AutoCloseableKt.closeFinally(statement, e);
                            }
                        }
                        AutoCloseableKt.closeFinally(statement, null);
                    } catch (SQLException e) {
                        // A unique constraint violation turns the insert into an update
                        String message = e.getMessage();
                        // A SQLException without a message cannot be classified, so it is rethrown
                        // and the rest of the batch is not written.
                        if (message == null) {
                            throw e;
                        }
                        // Only the word unique is matched case-insensitively; the two digit
                        // strings are matched exactly as written. A SQLException whose message
                        // contains none of the three is rethrown.
                        if (!StringsKt.contains(message, "unique", true) && !StringsKt.contains(message, "2067", false)
                                && !StringsKt.contains(message, "1555", false)) {
                            throw e;
                        }
                        ((DeleteOrUpdateAdapter) upsertAdapter.updateAdapter).handle(_connection, rule);
                    }
                }
                return null;
            }
        }
    }
}
