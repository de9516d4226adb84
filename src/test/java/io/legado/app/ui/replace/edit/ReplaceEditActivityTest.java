package io.legado.app.ui.replace.edit;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import data.AppDb;
import data.TestDb;
import io.legado.app.data.entities.ReplaceRule;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReplaceEditActivityTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    @Test
    public void thePreviewShowsTheReplacedTextAndWhyABrokenRuleCannotRun() throws Exception {
        ReplaceRule rule = new ReplaceRule();
        rule.setName("numbers");
        rule.setPattern("(\\d+)");
        rule.setReplacement("<$1>");
        rule.setRegex(true);
        long id = (Long) AppDb.get().getReplaceRuleDao().insertRules(rule).get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplaceEditActivity.class).putExtra("id", id);
        ReplaceEditActivity activity = Robolectric.buildActivity(ReplaceEditActivity.class, intent).setup().get();

        activity.getBinding().etPreview.setText("Chapter 12, page 3");
        assertEquals("Chapter <12>, page <3>", activity.getBinding().tvPreview.getText().toString());

        activity.getBinding().ruleEdit.setText("(\\d+");
        assertEquals(new ReplacePreviewException(preview.PreviewError.INVALID_REGEX).getMessage(),
                activity.getBinding().tvPreview.getText().toString());
        activity.getBinding().ruleEdit.setText("(\\d+)(x)?");
        assertEquals("Chapter <12>, page <3>", activity.getBinding().tvPreview.getText().toString());
        activity.getBinding().ruleEdit.setText("");
        assertEquals("EMPTY_PATTERN", activity.getBinding().tvPreview.getText().toString());
    }

    /** DispatchTask 2: the save menu stores the edited pattern and ends the editor with RESULT_OK; from the reader a new rule is added. */
    @Test
    public void theSaveMenuStoresTheEditedPattern() throws Exception {
        ReplaceRule rule = new ReplaceRule();
        rule.setName("dots");
        rule.setPattern("...");
        long id = (Long) AppDb.get().getReplaceRuleDao().insertRules(rule).get(0);
        ReplaceEditActivity activity = Robolectric.buildActivity(ReplaceEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReplaceEditActivity.class).putExtra("id", id)).setup().get();
        activity.getBinding().ruleEdit.setText(" … ");
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(com.shp.novelassistant.R.id.menu_save));
        assertEquals("…", ((ReplaceRule) AppDb.get().getReplaceRuleDao().getRulesByIds(id).get(0)).getPattern());
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        org.junit.Assert.assertTrue(activity.isFinishing());

        ReplaceEditActivity fresh = Robolectric.buildActivity(ReplaceEditActivity.class, app.support.misc.DatabaseMigrationHelper
                .newReplaceEditIntent(RuntimeEnvironment.getApplication(), -1L, "Mr.", null, 0)).setup().get();
        fresh.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(com.shp.novelassistant.R.id.menu_save));
        assertEquals("Mr.", ((ReplaceRule) AppDb.get().getReplaceRuleDao().getRulesByIds(fresh.rule.getId()).get(0)).getPattern());
    }
}
