package app.sync;

import static org.junit.Assert.assertEquals;

import androidx.room.util.DBUtil;
import data.AppDb;
import data.TestDb;
import io.legado.app.data.AppDatabase;
import io.legado.app.data.entities.HighlightRule;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HighlightRuleDaoTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    @Test
    public void rulesAreListedByOrderUpdatedDeletedAndSet() {
        AppDatabase db = AppDb.get();
        CameraZoomController dao = db.getHighlightRuleDao();
        HighlightRule names = new HighlightRule("a", "names", 2, true);
        HighlightRule quotes = new HighlightRule("b", "quotes", 1, true);
        assertEquals(2, dao.replaceHighlightRules(names, quotes).size());
        assertEquals(List.of(quotes, names), dao.getHighlightRules());
        names.setOrder(0);
        dao.addHighlightRules(names);
        assertEquals(List.of(names, quotes), dao.getHighlightRules());
        DBUtil.performBlocking(db, false, true, new HighlightRuleAction(dao, new HighlightRule[]{names}, 0));
        assertEquals(List.of(quotes), dao.getHighlightRules());
        HighlightRule terms = new HighlightRule("c", "terms", 5, false);
        dao.setHighlightRules(new ArrayList<>(List.of(terms)));
        assertEquals(List.of(terms), dao.getHighlightRules());
    }
}
