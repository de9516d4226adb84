package highlight;

import static org.junit.Assert.assertEquals;

import app.request.SaveRequest;
import app.sync.CameraZoomController;
import data.AppDb;
import data.TestDb;
import io.legado.app.data.entities.HighlightRule;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import rules.HighlightRuleEditDialog;

@RunWith(RobolectricTestRunner.class)
public class HighlightRuleActionsTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    private static List<String> names(CameraZoomController dao) {
        List<String> out = new ArrayList<>();
        for (Object rule : dao.getHighlightRules()) {
            out.add(((HighlightRule) rule).getName() + ":" + ((HighlightRule) rule).getOrder() + ":" + ((HighlightRule) rule).isEnabled());
        }
        return out;
    }

    @Test
    public void selectionIsEnabledAndMovedToTheTop() {
        CameraZoomController dao = AppDb.get().getHighlightRuleDao();
        HighlightRule a = new HighlightRule("a", "A", 0, true);
        HighlightRule b = new HighlightRule("b", "B", 1, true);
        HighlightRule c = new HighlightRule("c", "C", 2, true);
        dao.replaceHighlightRules(a, b, c);
        new SelectionUpdate(List.of(c), false, null, 0).invokeSuspend(Unit.INSTANCE);
        assertEquals(List.of("A:0:true", "B:1:true", "C:2:false"), names(dao));
        new SelectionUpdate(List.of(c), true, null, 1).invokeSuspend(Unit.INSTANCE);
        assertEquals(List.of("C:0:false", "A:1:true", "B:2:true"), names(dao));
        new SelectionUpdate(List.of(c), false, null, 1).invokeSuspend(Unit.INSTANCE);
        assertEquals(List.of("A:0:true", "B:1:true", "C:2:false"), names(dao));
    }

    @Test
    public void importReadsExportFilesAndAppendsNewRules() {
        CameraZoomController dao = AppDb.get().getHighlightRuleDao();
        dao.replaceHighlightRules(new HighlightRule("a", "A", 0, true));
        List<HighlightRule> read = SaveRequest.parseRules(
                "{\"type\":\"highlightRule\",\"rules\":[{\"uuid\":\"a\",\"name\":\"A2\",\"order\":0,\"isEnabled\":false},{\"name\":\"N\"},{\"name\":\" \"}]}");
        assertEquals(2, read.size());
        SaveRequest.saveRules(read);
        assertEquals(List.of("A2:0:false", "N:1:true"), names(dao));
        assertEquals(1, SaveRequest.parseRules("[{\"name\":\"X\"}]").size());
    }

    @Test
    public void editDialogPlacesNewRulesLastAndKeepsEditedOnes() {
        CameraZoomController dao = AppDb.get().getHighlightRuleDao();
        dao.replaceHighlightRules(new HighlightRule("a", "A", 4, false));
        HighlightRule added = HighlightRuleEditDialog.save(null, "names");
        assertEquals(5, added.getOrder());
        HighlightRule stored = (HighlightRule) dao.getHighlightRules().get(0);
        HighlightRuleEditDialog.save(stored, "A renamed");
        assertEquals(List.of("A renamed:4:false", "names:5:true"), names(dao));
        assertEquals("names", added.getDisplayName());
        assertEquals("u1", new HighlightRule("u1", "", 0, true).getDisplayName());
    }
}
