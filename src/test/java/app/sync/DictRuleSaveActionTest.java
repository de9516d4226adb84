package app.sync;

import static org.junit.Assert.assertEquals;

import androidx.room.util.DBUtil;
import data.AppDb;
import data.TestDb;
import io.legado.app.data.AppDatabase;
import io.legado.app.data.entities.DictRule;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DictRuleSaveActionTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    @Test
    public void kindsInsertUpdateAndDelete() {
        AppDatabase db = AppDb.get();
        DictRuleDao dao = db.getDictRuleDao();
        DictRule web = new DictRule("web", "https://dict.example/?q={{key}}", "body", true, 0);
        DictRule local = new DictRule("local", "file://dict/{{key}}", "text", true, 1);
        DBUtil.performBlocking(db, false, true, new DictRuleSaveAction(dao, new DictRule[]{web, local}, 2));
        web.setEnabled(false);
        DBUtil.performBlocking(db, false, true, new DictRuleSaveAction(dao, new DictRule[]{web}, 1));
        DBUtil.performBlocking(db, false, true, new DictRuleSaveAction(dao, new DictRule[]{local}, 0));
        assertEquals(List.of("web:0"), DBUtil.performBlocking(db, true, false,
                new RawQueryCallable(1, "SELECT name || ':' || enabled FROM dict_rules", List.of())));
    }
}
