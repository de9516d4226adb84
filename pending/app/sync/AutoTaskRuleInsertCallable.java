package app.sync;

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
        v6.a_2 _connection = (v6.a_2) obj;
        // Mode 0 hands the whole array to deleteOrUpdateAdapter in one call. Every other mode
        // inserts each rule and falls back to an update on a uniqueness conflict.
        switch (mode) {
            case 0: {
                ((DeleteOrUpdateAdapter) earlySingletonInit.deleteOrUpdateAdapter).w(_connection, autoTaskRuleArr);
                return null;
            }
            default: {
                UpsertAdapter upsertAdapter = (UpsertAdapter) earlySingletonInit.upsertAdapter;
                for (AutoTaskRule rule : autoTaskRuleArr) {
                    try {
                        InsertAdapter insertAdapter = (InsertAdapter) upsertAdapter.insertAdapter;
                        // Null entries are skipped without touching the database.
                        if (rule == null) {
                            continue;
                        }
                        v6.c statement = _connection.Q("INSERT INTO `auto_task_rules` (`id`,`name`,`enable`,`cron`,`loginUrl`,`loginUi`,`loginCheckJs`,`comment`,`script`,`header`,`jsLib`,`concurrentRate`,`enabledCookieJar`,`customOrder`,`lastRunAt`,`lastResult`,`lastError`,`lastLog`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                        try {
                            insertAdapter.f(statement, rule);
                            statement.P();
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                ks.f_2.m(statement, e);
                            }
                        }
                        // The statement is closed on both paths, with the exception on failure and
                        // null on success.
                        ks.f_2.m(statement, null);
                    } catch (SQLException e) {
                        // A unique constraint violation turns the insert into an update
                        String message = e.getMessage();
                        if (message == null) {
                            throw e;
                        }
                        // Only messages containing "unique", "2067" or "1555" count as a conflict.
                        // Any other SQLException, or one with no message, is rethrown and stops
                        // the loop.
                        if (!kq.p_2.m0(message, "unique", true) && !kq.p_2.m0(message, "2067", false)
                                && !kq.p_2.m0(message, "1555", false)) {
                            throw e;
                        }
                        ((DeleteOrUpdateAdapter) upsertAdapter.updateAdapter).v(_connection, rule);
                    }
                }
                return null;
            }
        }
    }
}
