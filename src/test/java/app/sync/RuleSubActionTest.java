package app.sync;

import static org.junit.Assert.assertEquals;

import androidx.room.util.DBUtil;
import data.AppDb;
import data.TestDb;
import io.legado.app.data.AppDatabase;
import io.legado.app.data.entities.RuleSub;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RuleSubActionTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    @Test
    public void modesInsertUpdateAndDelete() {
        AppDatabase db = AppDb.get();
        SessionCache dao = db.getRuleSubDao();
        RuleSub sources = new RuleSub(1, "sources", "https://rules.example/sources.json", 0);
        RuleSub replace = new RuleSub(2, "replace", "https://rules.example/replace.json", 24);
        DBUtil.performBlocking(db, false, true, new RuleSubAction(dao, new RuleSub[]{sources, replace}, 2));
        sources.setUpdateInterval(12);
        DBUtil.performBlocking(db, false, true, new RuleSubAction(dao, new RuleSub[]{sources}, 1));
        DBUtil.performBlocking(db, false, true, new RuleSubAction(dao, new RuleSub[]{replace}, 0));
        assertEquals(List.of("sources:12"), DBUtil.performBlocking(db, true, false,
                new RawQueryCallable(1, "SELECT name || ':' || updateInterval FROM ruleSubs", List.of())));
    }
}
