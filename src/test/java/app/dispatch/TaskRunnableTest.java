package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.text.Layout;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import io.legado.app.ui.widget.text.ScrollTextView;

import kotlin.ranges.IntRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import text.HighlightSpans;

/** A text view follows the range being spoken (kind 10); a chapter's highlights get its title length (kind 7). */
@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    @org.junit.After
    public void closeDb() throws Exception {
        data.TestDb.close();
    }

    @Test
    public void theTextScrollsToTheSpokenRangeUnlessANewerOneIsCurrent() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ScrollTextView view = new ScrollTextView(activity, null);
        view.setText("one\ntwo\nthree\nfour\nfive\nsix");
        activity.setContentView(view, new FrameLayout.LayoutParams(300, 60));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        int offset = view.getText().toString().indexOf("five");
        HighlightSpans spans = new HighlightSpans();
        spans.spans.add(new IntRange(0, 2));
        spans.spans.add(new IntRange(offset, offset + 3));
        // the first range is current: the runnable for "five" is stale and does nothing
        spans.index = 0;
        new TaskRunnable(view, offset, spans, 10).run();
        assertEquals(0, view.getScrollY());
        spans.index = 1;
        new TaskRunnable(view, offset, spans, 10).run();
        Layout layout = view.getLayout();
        int expected = layout.getLineTop(layout.getLineForOffset(offset)) - view.getTotalPaddingTop();
        assertTrue(expected > 0);
        assertEquals(expected, view.getScrollY());
    }

    @Test
    public void aChaptersHighlightsWithoutATitleLengthGetTheLaidOutOne() throws Exception {
        dao.TestHighlights.add(1, "http://127.0.0.1/b", "http://127.0.0.1/b/1", -1);
        dao.TestHighlights.add(2, "http://127.0.0.1/b", "http://127.0.0.1/b/1", 5);
        dao.TestHighlights.add(3, "http://127.0.0.1/b", "http://127.0.0.1/b/2", -1);
        io.legado.app.data.entities.Book book = new io.legado.app.data.entities.Book();
        book.setBookUrl("http://127.0.0.1/b");
        io.legado.app.data.entities.BookChapter chapter = new io.legado.app.data.entities.BookChapter();
        chapter.setUrl("http://127.0.0.1/b/1");
        new TaskRunnable(book, 12, chapter, 7).run();
        assertEquals("12", dao.TestHighlights.get(1, "layoutTitleLength"));
        assertEquals("5", dao.TestHighlights.get(2, "layoutTitleLength"));
        assertEquals("-1", dao.TestHighlights.get(3, "layoutTitleLength"));
    }
}
