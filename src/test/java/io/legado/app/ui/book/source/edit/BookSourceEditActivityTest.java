package io.legado.app.ui.book.source.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.shp.novelassistant.R;
import data.AppDb;
import data.BookSite;
import data.TestDb;
import data.TestLooper;
import io.legado.app.data.entities.BookSource;
import io.legado.app.ui.book.source.manage.BookSourceActivity;
import io.legado.app.ui.book.source.manage.BookSourceActivityTest;
import io.legado.app.ui.rss.source.edit.RssSourceEditActivityTest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookSourceEditActivityTest {
    private final BookSite site;

    public BookSourceEditActivityTest() throws Exception {
        site = new BookSite();
    }

    @After
    public void tearDown() throws Exception {
        site.close();
        TestDb.close();
    }

    /** The field with this hint, as laid out in the editor's list. */
    private static EditText field(BookSourceEditActivity activity, int hint) {
        RecyclerView list = activity.getBinding().contentView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 20000);
        String text = activity.getString(hint);
        for (int i = 0; i < list.getChildCount(); i++) {
            EditText code = list.getChildAt(i).findViewById(R.id.code_view);
            com.google.android.material.textfield.TextInputLayout layout = list.getChildAt(i).findViewById(R.id.hint_view);
            if (text.contentEquals(layout.getHint())) {
                return code;
            }
        }
        throw new AssertionError("no field " + text);
    }

    @Test
    public void aSourcesFieldsAreEditedAndSavedAndABrokenRuleIsRefusedWithItsMessage() throws Exception {
        AppDb.get().getBookSourceDao().insert(site.cssSource());
        BookSourceActivity list = BookSourceActivityTest.openFromMyPage();
        TestLooper.await(() -> list.getAdapter().getItemCount() == 1);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        rows.getChildAt(0).findViewById(R.id.iv_edit).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(BookSourceEditActivity.class.getName(), intent.getComponent().getClassName());
        BookSourceEditActivity activity = Robolectric.buildActivity(BookSourceEditActivity.class, intent).setup().get();
        TestLooper.await(() -> activity.getAdapter().getItemCount() == 14);
        assertEquals("Css site", field(activity, R.string.source_name).getText().toString());
        assertTrue(field(activity, R.string.source_rule_search).getText().toString().contains("div.result"));

        // A rule that is no JSON object is refused with its field's name
        field(activity, R.string.source_rule_toc).setText("{ broken");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        TestLooper.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.source_rule_toc) + ": " + activity.getString(R.string.wrong_format),
                ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        field(activity, R.string.source_rule_toc).setText("{\"chapterList\": \"ol li a\"}");
        field(activity, R.string.source_name).setText("Css site 2");
        field(activity, R.string.source_group).setText("Mine");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        TestLooper.await(activity::isFinishing);
        BookSource saved = AppDb.get().getBookSourceDao().getBookSource(site.url());
        assertEquals("Css site 2", saved.getBookSourceName());
        assertEquals("Mine", saved.getBookSourceGroup());
        assertEquals("ol li a", saved.getTocRule().getChapterList());
        assertEquals("div.result", saved.getSearchRule().getBookList());
        assertEquals(site.url(), shadowOf(activity).getResultIntent().getStringExtra("origin"));
    }

    @Test
    public void aFieldThatCannotBeEditedInPlaceIsEditedInTheCodeEditor() throws Exception {
        BookSource source = site.cssSource();
        source.setBookSourceComment("e\u0301");
        AppDb.get().getBookSourceDao().insert(source);
        BookSourceEditActivity activity = Robolectric.buildActivity(BookSourceEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookSourceEditActivity.class).putExtra("sourceUrl", site.url())).setup().get();
        TestLooper.await(() -> activity.getAdapter().getItemCount() == 14);
        field(activity, R.string.source_comment).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(io.legado.app.ui.code.CodeEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("e\u0301", io.legado.app.help.CacheManager.INSTANCE.getFromMemory(editor.getStringExtra("cacheKey")));
        shadowOf(activity).receiveResult(editor, android.app.Activity.RESULT_OK, new Intent().putExtra("text", "plain"));
        assertEquals("plain", field(activity, R.string.source_comment).getText().toString());
    }

    @Test
    public void theFocusedFieldsCaretStaysInSightWhenTheListShrinks() throws Exception {
        BookSource source = site.cssSource();
        source.setBookSourceComment("a\nb\nc\nd\ne\nf\ng\nh\ni\nj\nk");
        AppDb.get().getBookSourceDao().insert(source);
        BookSourceEditActivity activity = Robolectric.buildActivity(BookSourceEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookSourceEditActivity.class).putExtra("sourceUrl", site.url())).setup().get();
        TestLooper.await(() -> activity.getAdapter().getItemCount() == 14);
        RssSourceEditActivityTest.assertCaretKeptInSight(activity, activity.getBinding().contentView, R.string.source_comment);
    }
}
