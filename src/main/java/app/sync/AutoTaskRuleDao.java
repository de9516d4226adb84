package app.sync;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import io.legado.app.data.entities.AutoTaskRule;

/**
 * Auto task rules: the DAO over table auto_task_rules.
 */
public final class AutoTaskRuleDao {
    public final RoomDatabase database;
    public final DeleteOrUpdateAdapter deleteOrUpdateAdapter;
    public final UpsertAdapter upsertAdapter;

    public AutoTaskRuleDao(RoomDatabase database) {
        this.database = database;
        this.deleteOrUpdateAdapter = new DeleteOrUpdateAdapter(DeleteOrUpdateAdapter.AUTO_TASK_RULE_UPDATE);
        this.upsertAdapter = new UpsertAdapter(new InsertAdapter(InsertAdapter.AUTO_TASK_RULE),
                new DeleteOrUpdateAdapter(DeleteOrUpdateAdapter.AUTO_TASK_RULE_UPDATE));
    }

    public void update(AutoTaskRule... rules) {
        DBUtil.performBlocking(database, false, true, new AutoTaskRuleInsertCallable(this, rules, 0));
    }

    public void upsert(AutoTaskRule... rules) {
        DBUtil.performBlocking(database, false, true, new AutoTaskRuleInsertCallable(this, rules, 1));
    }

    /** Stores the outcome of a run of the rule with this id. */
    public void updateRunResult(String ruleId, long runTime, String result, String error, String log) {
        DBUtil.performBlocking(database, false, true, new AutoTaskRuleUpdater(result, error, log, ruleId, runTime));
    }
}
