package app.sync;

import static org.junit.Assert.assertEquals;

import data.AppDb;
import data.TestDb;
import io.legado.app.data.entities.ReplaceRule;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReplaceRuleDaoTest {
    private static ReplaceRule rule(long id, String name, int order) {
        return new ReplaceRule(id, name, null, name, "", null, null, true, false, order);
    }

    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    @Test
    public void rulesAreReadBySortOrderFilteredByIdCountedAndDeleted() {
        ReplaceRuleDao dao = AppDb.get().getReplaceRuleDao();
        ReplaceRule ads = rule(10, "ads", 3);
        ReplaceRule typos = rule(20, "typos", 1);
        ReplaceRule spaces = rule(30, "spaces", 2);
        assertEquals(List.of(10L, 20L, 30L), dao.insertRules(ads, typos, spaces));
        assertEquals(List.of(typos, spaces, ads), dao.getAllRules());
        assertEquals(List.of(spaces, ads), dao.getRulesByIds(10, 30, 99));
        dao.deleteRules(typos);
        assertEquals(2, dao.countRules());
    }
}
