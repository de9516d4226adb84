package io.legado.app.ui.rss.source.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import com.shp.novelassistant.R;
import data.AppDb;
import data.BookSite;
import data.TestDb;
import data.TestLooper;
import io.legado.app.data.entities.RssSource;
import io.legado.app.ui.main.MainActivity;
import io.legado.app.ui.rss.source.debug.RssSourceDebugActivity;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import rss.SourceFragment;

/** The RSS source editor: a source added from the RSS tab, edited from a long press, debugged from the menu. */
@RunWith(RobolectricTestRunner.class)
public class RssSourceEditActivityTest {
    private final BookSite site;

    public RssSourceEditActivityTest() throws Exception {
        site = new BookSite();
    }

    @After
    public void tearDown() throws Exception {
        site.close();
        TestDb.close();
    }

    /** The RSS tab of a new main screen, its sources shown. */
    private static SourceFragment rssTab(int sources) throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.getBinding().bottomNavigationView.setSelectedItemId(R.id.menu_rss);
        ShadowLooper.idleMainLooper();
        SourceFragment tab = (SourceFragment) main.fragmentMap.get(main.idRss);
        TestLooper.await(() -> tab.getAdapter().getItemCount() == sources);
        return tab;
    }

    private static RssSourceEditActivity open(Intent intent) throws Exception {
        assertEquals(RssSourceEditActivity.class.getName(), intent.getComponent().getClassName());
        RssSourceEditActivity editor = Robolectric.buildActivity(RssSourceEditActivity.class, intent).setup().get();
        TestLooper.await(() -> editor.getAdapter().getItemCount() == 5);
        return editor;
    }

    /** The field with this hint, as laid out in the editor's list. */
    private static EditText field(RssSourceEditActivity activity, int hint) {
        RecyclerView list = activity.getBinding().contentView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextInputLayout layout = list.getChildAt(i).findViewById(R.id.hint_view);
            if (activity.getString(hint).contentEquals(layout.getHint())) {
                return list.getChildAt(i).findViewById(R.id.code_view);
            }
        }
        throw new AssertionError("no field " + activity.getString(hint));
    }

    @Test
    public void aSourceIsAddedEditedAndDebuggedFromTheEditorsMenu() throws Exception {
        SourceFragment tab = rssTab(0);
        tab.onMenuItemSelected(new RoboMenuItem(R.id.menu_add));
        RssSourceEditActivity editor = open(shadowOf(tab.requireActivity()).getNextStartedActivity());
        field(editor, R.string.source_url).setText(site.url() + "/hot");
        // a blank name is refused
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        TestLooper.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(editor.getString(R.string.source_name) + " ?", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        field(editor, R.string.source_name).setText("Hot");
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        TestLooper.await(editor::isFinishing);
        assertEquals("Hot", AppDb.get().getRssSourceDao().getRssSourceByUrl(site.url() + "/hot").getSourceName());

        // A long press on the source edits it; the menu's debug saves it and opens its debug screen
        SourceFragment again = rssTab(1);
        again.getRecyclerView().measure(0, 0);
        again.getRecyclerView().layout(0, 0, 480, 2000);
        again.getRecyclerView().getChildAt(0).performLongClick();
        RssSourceEditActivity edit = open(shadowOf(again.requireActivity()).getNextStartedActivity());
        assertEquals("Hot", field(edit, R.string.source_name).getText().toString());
        field(edit, R.string.source_url).setText(site.url() + "/news");
        field(edit, R.string.source_group).setText("Mine");
        edit.getBinding().cbSingleUrl.setChecked(true);
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.menu_debug_source));
        TestLooper.await(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent debug = shadowOf(edit).getNextStartedActivity();
        assertEquals(RssSourceDebugActivity.class.getName(), debug.getComponent().getClassName());
        assertEquals(site.url() + "/news", debug.getStringExtra("key"));
        RssSource saved = AppDb.get().getRssSourceDao().getRssSourceByUrl(site.url() + "/news");
        assertEquals("Mine", saved.getSourceGroup());
        assertTrue(saved.getSingleUrl());
        // the changed url replaced the old source
        assertNull(AppDb.get().getRssSourceDao().getRssSourceByUrl(site.url() + "/hot"));
        assertFalse(Robolectric.buildActivity(RssSourceDebugActivity.class, debug).setup().get().isFinishing());
    }

    /** The caret's line in the list's coordinates. */
    private static Rect caret(RecyclerView list, EditText text) {
        Rect line = new Rect();
        text.getLineBounds(text.getLayout().getLineForOffset(text.getSelectionEnd()), line);
        line.offset(0, -text.getScrollY());
        list.offsetDescendantRectToMyCoords(text, line);
        return line;
    }

    /**
     * A source editor's field (by hint) with several lines, focused at its end, keeps its caret in
     * sight when the keyboard takes the bottom of the window (the list's layout changes).
     */
    public static void assertCaretKeptInSight(Activity editor, RecyclerView list, int hint) {
        ShadowLooper.idleMainLooper();
        EditText field = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextInputLayout layout = list.getChildAt(i).findViewById(R.id.hint_view);
            if (editor.getString(hint).contentEquals(layout.getHint())) {
                field = list.getChildAt(i).findViewById(R.id.code_view);
            }
        }
        field.requestFocus();
        field.setSelection(field.length());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View root = ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
        root.setPadding(0, 0, 0, list.getHeight() - caret(list, field).top + 10);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(caret(list, field) + " in " + list.getHeight(), caret(list, field).bottom <= list.getHeight());
    }

    @Test
    public void theFocusedFieldsCaretStaysInSightWhenTheListShrinks() throws Exception {
        RssSource source = new RssSource();
        source.setSourceUrl(site.url() + "/hot");
        source.setSourceName("Hot");
        source.setRuleContent("a\nb\nc\nd\ne\nf\ng\nh\ni\nj\nk");
        AppDb.get().getRssSourceDao().saveRssSources(source);
        RssSourceEditActivity editor = open(new Intent(RuntimeEnvironment.getApplication(), RssSourceEditActivity.class)
                .putExtra("sourceUrl", source.getSourceUrl()));
        assertCaretKeptInSight(editor, editor.getBinding().contentView, R.string.rss_rule_content);
    }
}
