package manage;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.shp.novelassistant.R;

import data.AppDb;
import data.TestDb;
import data.TestLooper;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.ReplaceRule;
import io.legado.app.data.entities.RssSource;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** The pickers' group prompts: a group typed is added to or removed from the ticked rows' items. */
@RunWith(RobolectricTestRunner.class)
public class PickerGroupsTest {
    @After
    public void tearDown() throws Exception {
        TestDb.close();
    }

    private static void tick(CheckOptionsDialog dialog, int position) {
        RecyclerView list = dialog.requireView().findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        list.findViewHolderForLayoutPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the toolbar item, types the group (its completions are returned) and confirms. */
    private static void groupPrompt(CheckOptionsDialog dialog, int menuId, String group) {
        Toolbar toolbar = dialog.requireView().findViewById(R.id.tool_bar);
        toolbar.getMenu().performIdentifierAction(menuId, 0);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.edit_view)).setText(group);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String bookGroup(String url) {
        return AppDb.get().getBookSourceDao().getBookSource(url).getBookSourceGroup();
    }

    @Test
    public void aGroupIsAddedToTheTickedBookSources() throws Exception {
        BookSource first = new BookSource();
        first.setBookSourceUrl("http://one");
        first.setBookSourceName("One");
        first.setBookSourceGroup("Old");
        BookSource second = new BookSource();
        second.setBookSourceUrl("http://two");
        second.setBookSourceName("Two");
        AppDb.get().getBookSourceDao().insert(first, second);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BookSourcePickerDialog dialog = BookSourcePickerDialog.newInstance();
        dialog.showNow(activity.getSupportFragmentManager(), "picker");
        tick(dialog, 0);

        groupPrompt(dialog, R.id.menu_add_group, "Fav");
        TestLooper.await(() -> Boolean.FALSE.equals(dialog.getViewModel().busy.getValue()));
        assertEquals("Old,Fav", bookGroup("http://one"));
        assertEquals(null, bookGroup("http://two"));
    }

    @Test
    public void aTickWhileTheGroupIsSavedIsDropped() throws Exception {
        AppDb.get().getReplaceRuleDao().insertRules(new ReplaceRule(0, "Rule", null, "a", "b", null, null, true, false, 0));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReplaceRulePickerDialog dialog = ReplaceRulePickerDialog.newInstance();
        dialog.showNow(activity.getSupportFragmentManager(), "picker");
        dialog.getViewModel().busy.setValue(Boolean.TRUE);
        tick(dialog, 0);
        assertEquals(Arrays.asList(false), dialog.getViewModel().checkedList);
    }

    @Test
    public void aGroupIsRemovedFromTheTickedReplaceRulesAndRssSources() throws Exception {
        AppDb.get().getReplaceRuleDao().insertRules(new ReplaceRule(0, "Rule", "Ads,Fix", "a", "b", null, null, true, false, 0));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReplaceRulePickerDialog rules = ReplaceRulePickerDialog.newInstance();
        rules.showNow(activity.getSupportFragmentManager(), "rules");
        tick(rules, 0);
        groupPrompt(rules, R.id.menu_remove_group, "Ads");
        TestLooper.await(() -> "Fix".equals(((ReplaceRule) AppDb.get().getReplaceRuleDao().getAllRules().get(0)).getGroup()));

        AppDb.get().getRssSourceDao().saveRssSources(new RssSource("http://feed", "Feed", "News", 0, false, null, null));
        RssSourcePickerDialog sources = new RssSourcePickerDialog();
        android.os.Bundle args = new android.os.Bundle();
        args.putStringArray("options", new String[]{"Feed"});
        args.putStringArray("keys", new String[]{"http://feed"});
        sources.setArguments(args);
        sources.showNow(activity.getSupportFragmentManager(), "rss");
        tick(sources, 0);
        groupPrompt(sources, R.id.menu_remove_group, "News");
        TestLooper.await(() -> "".equals(AppDb.get().getRssSourceDao().getRssSourceByUrl("http://feed").getSourceGroup()));
    }
}
