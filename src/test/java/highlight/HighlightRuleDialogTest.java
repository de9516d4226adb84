package highlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.shp.novelassistant.R;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import io.legado.app.data.entities.HighlightRule;
import io.legado.app.ui.main.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HighlightRuleDialogTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    @Test
    public void theRuleOfTheRowIdIsShownAndAMissingOneClosesTheDialog() throws Exception {
        HighlightRule first = new HighlightRule("u1", "First", 0, true);
        HighlightRule second = new HighlightRule("u2", "Second", 1, true);
        second.setPattern("dragon");
        AppDb.get().getHighlightRuleDao().replaceHighlightRules(first, second);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);

        HighlightRuleDialog shown = HighlightRuleDialog.newInstance(2);
        shown.show(main.getSupportFragmentManager(), "rule");
        TestLooper.await(() -> shown.applyRule);
        assertEquals("u2", shown.highlightRule.getUuid());
        assertEquals("Second\ndragon", shown.preview.getText().toString());

        HighlightRuleDialog missing = HighlightRuleDialog.newInstance(9);
        missing.show(main.getSupportFragmentManager(), "missing");
        // show() adds the dialog on a later loop, and the rule is read off the main thread: wait for the
        // toast, then for the dialog to be gone
        String notFound = main.getString(R.string.highlight_rule_not_found);
        TestLooper.await(() -> notFound.equals(ShadowToast.getTextOfLatestToast())
                && main.getSupportFragmentManager().findFragmentByTag("missing") == null);
        assertNull(missing.highlightRule);
    }
}
