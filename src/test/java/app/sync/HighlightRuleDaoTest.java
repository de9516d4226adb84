package app.sync;

import static org.junit.Assert.assertEquals;

import androidx.room.util.DBUtil;
import app.highlight.RuleUpdateContinuation;
import data.AppDb;
import data.TestDb;
import io.legado.app.data.AppDatabase;
import io.legado.app.data.entities.HighlightRule;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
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

    @Test
    public void aRuleMovesToTheTopOrBottomAndANewRuleGoesLast() {
        CameraZoomController dao = AppDb.get().getHighlightRuleDao();
        HighlightRule a = new HighlightRule("a", "a", 0, true);
        HighlightRule b = new HighlightRule("b", "b", 1, true);
        HighlightRule c = new HighlightRule("c", "c", 2, true);
        dao.replaceHighlightRules(a, b, c);
        new RuleUpdateContinuation(c, null, 1).invokeSuspend(Unit.INSTANCE);
        assertEquals(List.of("c", "a", "b"), uuids(dao));
        new RuleUpdateContinuation(c, null, 0).invokeSuspend(Unit.INSTANCE);
        assertEquals(List.of("a", "b", "c"), uuids(dao));
        HighlightRule d = new HighlightRule("d", "d", Integer.MIN_VALUE, true);
        new RuleUpdateContinuation(d, null, 2).invokeSuspend(Unit.INSTANCE);
        assertEquals(3, d.getOrder());
        assertEquals(List.of("a", "b", "c", "d"), uuids(dao));
    }

    private static List<String> uuids(CameraZoomController dao) {
        List<String> ids = new ArrayList<>();
        for (HighlightRule rule : dao.getHighlightRules()) {
            ids.add(rule.getUuid());
        }
        return ids;
    }
}
