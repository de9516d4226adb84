package app.sync;

import static org.junit.Assert.assertEquals;

import androidx.room.util.DBUtil;
import data.AppDb;
import data.TestDb;
import io.legado.app.data.AppDatabase;
import io.legado.app.data.entities.AutoTaskRule;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoTaskRuleDaoTest {
    private static AutoTaskRule rule(String id, String name, int order) {
        AutoTaskRule rule = new AutoTaskRule();
        rule.setId(id);
        rule.setName(name);
        rule.setScript("log('" + name + "')");
        rule.setCustomOrder(order);
        return rule;
    }

    @SuppressWarnings("unchecked")
    private static List<String> column(AppDatabase db, String sql, String... args) {
        return (List<String>) DBUtil.performBlocking(db, true, false, new RawQueryCallable(1, sql, List.of(args)));
    }

    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    @Test
    public void upsertWritesRulesAndReadsThemBack() {
        AppDatabase db = AppDb.get();
        db.getAutoTaskRuleDao().upsert(rule("b", "second", 1), null, rule("a", "first", 0));
        assertEquals(List.of("first", "second"), column(db, "SELECT name FROM auto_task_rules ORDER BY customOrder"));
    }

    @Test
    public void upsertOfAnExistingIdUpdatesItInPlace() {
        AppDatabase db = AppDb.get();
        AutoTaskRuleDao dao = db.getAutoTaskRuleDao();
        dao.upsert(rule("a", "first", 0));
        dao.upsert(rule("a", "renamed", 3));
        assertEquals(List.of("renamed"), column(db, "SELECT name FROM auto_task_rules"));
        assertEquals(List.of("3"), column(db, "SELECT customOrder FROM auto_task_rules WHERE id = ?", "a"));
    }

    @Test
    public void runResultIsStoredOnlyOnTheMatchingRule() {
        AppDatabase db = AppDb.get();
        AutoTaskRuleDao dao = db.getAutoTaskRuleDao();
        dao.upsert(rule("a", "first", 0), rule("b", "second", 1));
        dao.updateRunResult("a", 42L, null, "boom", "log line");
        dao.updateRunResult("missing", 7L, "ok", null, "");
        assertEquals(List.of("42", "0"), column(db, "SELECT lastRunAt FROM auto_task_rules ORDER BY id"));
        assertEquals(List.of("boom"), column(db, "SELECT lastError FROM auto_task_rules WHERE id = ?", "a"));
        assertEquals(List.of("1"), column(db, "SELECT lastResult IS NULL FROM auto_task_rules WHERE id = ?", "a"));
        assertEquals(List.of("2"), column(db, "SELECT count(*) FROM auto_task_rules"));
    }
}
