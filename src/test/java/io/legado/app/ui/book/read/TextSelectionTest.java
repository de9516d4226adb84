package io.legado.app.ui.book.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import app.lambda.ReadBookController;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import data.TestReader;
import io.legado.app.data.entities.Bookmark;
import io.legado.app.ui.book.read.page.ContentTextView;
import io.legado.app.ui.book.read.page.entities.TextLine;
import io.legado.app.ui.book.read.page.entities.TextPage;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextSelectionTest {
    @After
    public void closeDatabase() throws Exception {
        ReadBookController.INSTANCE.stop();
        ReadBookController.book = null;
        TestDb.close();
    }

    /** The content point of character index of the line holding text: {x, y}. */
    private static float[] at(TextPage page, String text, int index) {
        for (TextLine line : page.getLines()) {
            int from = line.getText().indexOf(text);
            if (from >= 0) {
                return new float[]{(line.getColumn(from + index).getStart() + line.getColumn(from + index).getEnd()) / 2,
                        (line.getLineTop() + line.getLineBottom()) / 2};
            }
        }
        throw new AssertionError("no line " + text);
    }

    private static void longPress(ReadBookActivity reader, float[] point) {
        ContentTextView content = reader.getBinding().readView.getCurPage().binding.contentTextView;
        float x = point[0] + content.getLeft();
        float y = point[1] + content.getTop();
        View view = reader.getBinding().readView;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aLongPressSelectsTheHandlesExtendItTheTextMenuCopiesAndBookmarksToggle() throws Exception {
        TestReader.chapterRule();
        TestReader.localBook("Rain Book", ReadBookActivityTest.bookText());
        ReadBookActivity reader = TestReader.openFromShelf();
        TestReader.tap(reader, 0.9f, 0.5f);
        TestReader.awaitChapter(reader, 1);
        TextPage page = TestReader.page(reader);
        ContentTextView content = reader.getBinding().readView.getCurPage().binding.contentTextView;

        longPress(reader, at(page, "Paragraph 1.2 ", 10));
        assertEquals("1", content.getSelectedText());
        assertEquals(View.VISIBLE, reader.getBinding().llTextAction.getVisibility());
        // The start handle dragged back to the 'P', the end one on to the '2'
        float[] p = at(page, "Paragraph 1.2 ", 0);
        content.selectStartMove(p[0], p[1]);
        float[] two = at(page, "Paragraph 1.2 ", 12);
        content.selectEndMove(two[0], two[1]);
        assertEquals("Paragraph 1.2", content.getSelectedText());

        reader.getBinding().llTextAction.findViewWithTag("copy").performClick();
        ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Paragraph 1.2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(View.GONE, reader.getBinding().llTextAction.getVisibility());

        longPress(reader, at(page, "Paragraph 1.3 ", 0));
        reader.getBinding().llTextAction.findViewWithTag("bookmark").performClick();
        TestLooper.await(() -> AppDb.get().getBookmarkDao().getByBook("Rain Book", "").size() == 1);
        Bookmark bookmark = AppDb.get().getBookmarkDao().getByBook("Rain Book", "").get(0);
        assertEquals(1, bookmark.getChapterIndex());
        assertEquals("Chapter 1 Title1", bookmark.getChapterName());
        assertEquals(page.getPosByLineColumn(3, 2), bookmark.getChapterPos());
        assertTrue(bookmark.getBookText().startsWith("Chapter 1 Title1"));
        TestLooper.await(() -> !reader.isAddingBookmark);

        // The read menu's bookmark on the same page removes it again
        reader.getBinding().readMenu.showMenu();
        reader.getBinding().readMenu.menuItem("bookmark").performClick();
        TestLooper.await(() -> AppDb.get().getBookmarkDao().getByBook("Rain Book", "").isEmpty());
    }

    /** A rule saved in the editor opened from the text menu's "Replace" takes effect on the page at once. */
    @Test
    public void aRuleSavedFromTheTextMenuChangesThePage() throws Exception {
        TestReader.chapterRule();
        TestReader.localBook("Rain Book", ReadBookActivityTest.bookText());
        ReadBookActivity reader = TestReader.openFromShelf();
        TestReader.tap(reader, 0.9f, 0.5f);
        TestReader.awaitChapter(reader, 1);
        TextPage page = TestReader.page(reader);
        longPress(reader, at(page, "Paragraph 1.2 ", 0));
        float[] two = at(page, "Paragraph 1.2 ", 12);
        reader.getBinding().readView.getCurPage().binding.contentTextView.selectEndMove(two[0], two[1]);
        reader.getBinding().llTextAction.findViewWithTag("replace").performClick();

        android.content.Intent edit = shadowOf(reader).getNextStartedActivityForResult().intent;
        io.legado.app.ui.replace.edit.ReplaceEditActivity editor = org.robolectric.Robolectric.buildActivity(
                io.legado.app.ui.replace.edit.ReplaceEditActivity.class, edit).setup().get();
        editor.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(com.shp.novelassistant.R.id.menu_save));
        shadowOf(reader).receiveResult(edit, shadowOf(editor).getResultCode(), null);
        TestLooper.await(() -> TestReader.page(reader) != null && !TestReader.page(reader).getText().contains("Paragraph 1.2 "));
        assertTrue(TestReader.page(reader).getText().contains("Paragraph 1.3 "));
    }

    /** A highlight rule saved from the text menu marks the open page's text at once. */
    @Test
    public void aHighlightRuleSavedFromTheTextMenuMarksTheOpenPage() throws Exception {
        TestReader.chapterRule();
        TestReader.localBook("Rain Book", ReadBookActivityTest.bookText());
        ReadBookActivity reader = TestReader.openFromShelf();
        TestReader.tap(reader, 0.9f, 0.5f);
        TestReader.awaitChapter(reader, 1);
        TextPage page = TestReader.page(reader);
        longPress(reader, at(page, "Paragraph 1.2 ", 0));
        float[] two = at(page, "Paragraph 1.2 ", 12);
        reader.getBinding().readView.getCurPage().binding.contentTextView.selectEndMove(two[0], two[1]);
        reader.onTextAction("highlight");
        reader.getSupportFragmentManager().executePendingTransactions();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        androidx.fragment.app.DialogFragment edit = (androidx.fragment.app.DialogFragment)
                reader.getSupportFragmentManager().findFragmentByTag("highlightRule");
        ((androidx.appcompat.app.AlertDialog) edit.requireDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestLooper.await(() -> {
            for (TextLine line : TestReader.page(reader).getLines()) {
                int from = line.getText().indexOf("Paragraph 1.2 ");
                if (from >= 0) {
                    return ((io.legado.app.ui.book.read.page.entities.column.TextColumn) line.getColumn(from)).getHighlightStyle() != null;
                }
            }
            return false;
        });
    }
}
