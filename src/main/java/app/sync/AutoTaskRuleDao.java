package app.sync;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import io.legado.app.data.entities.AutoTaskRule;
import java.util.List;
import kotlinx.coroutines.flow.Flow;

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

    /** Every rule in list order, again after each change to the table. */
    @SuppressWarnings("unchecked")
    public Flow<List<AutoTaskRule>> flowAll() {
        return (Flow<List<AutoTaskRule>>) (Flow<?>) FlowUtil.createFlow(database, false, new String[]{"auto_task_rules"},
                new AutoTaskRuleQuery(AutoTaskRuleQuery.ALL, null));
    }

    @SuppressWarnings("unchecked")
    public List<AutoTaskRule> getAll() {
        return (List<AutoTaskRule>) DBUtil.performBlocking(database, true, false,
                new AutoTaskRuleQuery(AutoTaskRuleQuery.ALL, null));
    }

    public AutoTaskRule getById(String id) {
        return (AutoTaskRule) DBUtil.performBlocking(database, true, false,
                new AutoTaskRuleQuery(AutoTaskRuleQuery.BY_ID, id));
    }

    /** Deletes the rule with this id; returns the number of rules deleted. */
    public int delete(String id) {
        return (Integer) DBUtil.performBlocking(database, false, true,
                new AutoTaskRuleQuery(AutoTaskRuleQuery.DELETE, id));
    }

    /** The highest customOrder in use, -1 when there is no rule. */
    public int getMaxOrder() {
        return (Integer) DBUtil.performBlocking(database, true, false,
                new AutoTaskRuleQuery(AutoTaskRuleQuery.MAX_ORDER, null));
    }
}
