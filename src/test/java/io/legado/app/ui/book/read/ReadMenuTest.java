package io.legado.app.ui.book.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import app.lambda.ReadBookController;
import com.shp.novelassistant.R;
import data.TestDb;
import data.TestLooper;
import data.TestReader;
import io.legado.app.help.config.ReadBookConfig;
import io.legado.app.ui.widget.text.AutoCompleteTextView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import ui.ReadAloudDialog;
import ui.ReadMenuDialog;
import ui.ReadPaddingDialog;
import ui.ReadStyleDialog;
import ui.ReaderMenuConfigDialog;
import ui.TextSelectMenuConfigDialog;
import ui.TipSettingsDialog;

@RunWith(RobolectricTestRunner.class)
public class ReadMenuTest {
    @After
    public void closeDatabase() throws Exception {
        ReadBookController.INSTANCE.stop();
        ReadBookController.book = null;
        ReadBookConfig.durConfig = new ReadBookConfig.Config();
        ReadBookConfig.paragraphIndent = "\u3000\u3000";
        TestDb.close();
    }

    private static Fragment shown(ReadBookActivity reader, String tag) {
        ShadowLooper.idleMainLooper();
        Fragment fragment = reader.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return fragment;
    }

    /** Opens "More settings" and taps its row. */
    private static Fragment more(ReadBookActivity reader, int row, String tag) {
        reader.getBinding().readMenu.showMenu();
        reader.getBinding().readMenu.menuItem("moreConfig").performClick();
        ((ReadMenuDialog) shown(reader, "readMenu")).requireView().findViewById(row).performClick();
        return shown(reader, tag);
    }

    @Test
    public void theMenuSeeksChaptersSetsTheBrightnessAndOpensItsDialogs() throws Exception {
        TestReader.chapterRule();
        TestReader.localBook("Rain Book", ReadBookActivityTest.bookText());
        ReadBookActivity reader = TestReader.openFromShelf();
        ReadMenu menu = reader.getBinding().readMenu;
        TestReader.tap(reader, 0.5f, 0.5f);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals("Rain Book", ((android.widget.TextView) menu.findViewById(R.id.tv_book_name)).getText().toString());

        // Chapter seek: the bar's end of a drag, then the next chapter button
        menu.seekReadPage.setProgress(2);
        shadowOf(menu.seekReadPage).getOnSeekBarChangeListener().onStopTrackingTouch(menu.seekReadPage);
        TestReader.awaitChapter(reader, 2);
        menu.findViewById(R.id.tv_next).performClick();
        TestReader.awaitChapter(reader, 3);

        menu.cbBrightnessAuto.setChecked(false);
        menu.seekBrightness.setProgress(51);
        assertEquals(0.2f, reader.getWindow().getAttributes().screenBrightness, 0.001f);

        menu.menuItem("readAloud").performClick();
        assertTrue(shown(reader, "readAloud") instanceof ReadAloudDialog);

        // The style saved under a name
        menu.showMenu();
        menu.menuItem("theme").performClick();
        ReadStyleDialog style = (ReadStyleDialog) shown(reader, "readStyle");
        style.getBinding().tvSaveAs.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((AutoCompleteTextView) ask.findViewById(R.id.edit_view)).setText("Night Ink");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestLooper.await(() -> ReadBookConfig.INSTANCE.getConfigList().size() == 1);
        assertEquals("Night Ink", ReadBookConfig.INSTANCE.getConfigList().get(0).getName());
        TestLooper.await(() -> "Night Ink".contentEquals(style.getBinding().tvStyleName.getText()));

        assertTrue(more(reader, R.id.tv_padding, "ReadPaddingDialog") instanceof ReadPaddingDialog);
        // The header hidden from the tip settings
        TipSettingsDialog tips = (TipSettingsDialog) more(reader, R.id.tv_tip, "TipSettingsDialog");
        tips.getBinding().llHeaderShow.performClick();
        AlertDialog modes = (AlertDialog) ShadowDialog.getLatestDialog();
        modes.getListView().performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();
        assertEquals(2, ReadBookConfig.INSTANCE.getDurConfig().headerMode);
        assertEquals(View.GONE, reader.getBinding().readView.getCurPage().binding.llHeader.getVisibility());
        assertTrue(more(reader, R.id.tv_reader_menu_config, "ReaderMenuConfigDialog") instanceof ReaderMenuConfigDialog);
        assertTrue(more(reader, R.id.tv_text_select_config, "TextSelectMenuConfigDialog") instanceof TextSelectMenuConfigDialog);
    }
    @Test
    public void theIndentPickedInTheStyleDialogLaysThePagesOutAgainWithIt() throws Exception {
        TestReader.chapterRule();
        TestReader.localBook("Rain Book", ReadBookActivityTest.bookText());
        ReadBookActivity reader = TestReader.openFromShelf();
        assertTrue(TestReader.page(reader).getText().contains("\u3000\u3000"));
        reader.getBinding().readMenu.showMenu();
        reader.getBinding().readMenu.menuItem("theme").performClick();
        ReadStyleDialog style = (ReadStyleDialog) shown(reader, "readStyle");

        style.getBinding().tvTextIndent.performClick();
        AlertDialog indents = (AlertDialog) ShadowDialog.getLatestDialog();
        indents.getListView().performItemClick(null, 0, 0);
        TestLooper.await(() -> !TestReader.page(reader).getText().contains("\u3000"));
        assertEquals("", ReadBookConfig.paragraphIndent);
    }

    @Test
    public void theBrightnessBarShowsAndStoresTheNightThemesOwnBrightness() throws Exception {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        app.book.coroutine.BatchDelayReporter.putPrefInt(80, context, ReadMenu.KEY_BRIGHTNESS);
        app.book.coroutine.BatchDelayReporter.putPrefInt(30, context, ReadMenu.KEY_NIGHT_BRIGHTNESS);
        TestReader.chapterRule();
        TestReader.localBook("Rain Book", ReadBookActivityTest.bookText());
        ReadBookActivity reader = TestReader.openFromShelf();
        ReadMenu menu = reader.getBinding().readMenu;
        assertEquals(80, menu.seekBrightness.getProgress());

        app.book.coroutine.BatchDelayReporter.putPrefBoolean(context, config.AppConfig.KEY_NIGHT_THEME, true);
        menu.showMenu();
        ShadowLooper.idleMainLooper();
        assertEquals(30, menu.seekBrightness.getProgress());
        menu.seekBrightness.setProgress(40);
        assertEquals(40, app.book.coroutine.BatchDelayReporter.getPrefInt(100, context, ReadMenu.KEY_NIGHT_BRIGHTNESS));
        assertEquals(80, app.book.coroutine.BatchDelayReporter.getPrefInt(100, context, ReadMenu.KEY_BRIGHTNESS));
    }

    private static <T extends Fragment> T page(androidx.fragment.app.FragmentActivity screen, Class<T> type) throws Exception {
        TestLooper.await(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return type.cast(screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    private static androidx.recyclerview.widget.RecyclerView rows(Fragment page, int height) {
        androidx.recyclerview.widget.RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
        return list;
    }

    /** "Chapters" lists the chapters at the current one; a picked chapter, and a bookmark, open in the reader. */
    @Test
    public void theTableOfContentsListsTheChaptersAndOpensAPickedChapterOrBookmark() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int c = 1; c <= 20; c++) {
            text.append("Chapter ").append(c).append("\nText of chapter ").append(c).append(".\n");
        }
        TestReader.chapterRule();
        TestReader.localBook("Rain Book", text.toString());
        data.AppDb.get().getBookmarkDao().insert(new io.legado.app.data.entities.Bookmark(1L, "Rain Book", "", 1, 5,
                "Chapter 2", "of chapter 2", ""));
        ReadBookActivity reader = TestReader.openFromShelf();
        reader.skipToChapter(12);
        TestReader.awaitChapter(reader, 12);
        // Leaving the reader for the contents saves the place the contents open at
        TestReader.pauseAndResume();
        TestLooper.await(() -> data.AppDb.get().getBookDao().getBookByUrl(reader.getBook().getBookUrl()).getDurChapterIndex() == 12);
        reader.getBinding().readMenu.showMenu();
        reader.getBinding().readMenu.menuItem("chapterList").performClick();
        android.content.Intent intent = shadowOf(reader).getNextStartedActivityForResult().intent;
        io.legado.app.ui.book.toc.TocActivity screen = org.robolectric.Robolectric.buildActivity(io.legado.app.ui.book.toc.TocActivity.class, intent).setup().get();
        toc.ChapterListFragment chapters = page(screen, toc.ChapterListFragment.class);
        TestLooper.await(() -> chapters.getAdapter().getItemCount() == 20);
        ShadowLooper.idleMainLooper();
        androidx.recyclerview.widget.RecyclerView list = rows(chapters, 200);
        assertEquals(12, ((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        android.widget.TextView current = (android.widget.TextView) list.getChildAt(0);
        assertEquals("Chapter 13", current.getText().toString());
        assertTrue(current.isSelected());
        list.getChildAt(1).performClick();
        shadowOf(reader).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        TestReader.awaitChapter(reader, 13);
        reader.getBinding().readMenu.showMenu();
        reader.getBinding().readMenu.menuItem("chapterList").performClick();
        intent = shadowOf(reader).getNextStartedActivityForResult().intent;
        io.legado.app.ui.book.toc.TocActivity again = org.robolectric.Robolectric.buildActivity(io.legado.app.ui.book.toc.TocActivity.class, intent).setup().get();
        ((androidx.viewpager.widget.ViewPager) again.findViewById(R.id.view_pager)).setCurrentItem(1);
        rows(page(again, toc.BookmarkListFragment.class), 400).getChildAt(0).performClick();
        shadowOf(reader).receiveResult(intent, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        TestReader.awaitChapter(reader, 1);
        assertEquals(5, ReadBookController.durChapterPos);
    }

    private static void touch(View view, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The click-area panel names each zone's action; the action picked for a zone runs on a tap there. */
    @Test
    public void anActionPickedForATapZoneRunsOnATapThere() throws Exception {
        TestReader.chapterRule();
        TestReader.localBook("Rain Book", ReadBookActivityTest.bookText());
        ReadBookActivity reader = TestReader.openFromShelf();
        ui.ClickActionConfigDialog dialog = (ui.ClickActionConfigDialog) more(reader, R.id.tv_click_action, "ClickActionConfigDialog");
        assertEquals(View.GONE, reader.getBinding().readMenu.getVisibility());
        ShadowLooper.idleMainLooper();
        android.widget.GridLayout grid = (android.widget.GridLayout) dialog.getChildFragmentManager().findFragmentById(R.id.fl_panel).requireView();
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 300, grid.getMeasuredHeight());
        android.widget.TextView topRight = (android.widget.TextView) grid.getChildAt(2);
        assertEquals(reader.getString(R.string.next_page), topRight.getText().toString());
        touch(grid, (topRight.getLeft() + topRight.getRight()) / 2f, (topRight.getTop() + topRight.getBottom()) / 2f);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 11, 11);
        assertEquals(reader.getString(R.string.chapter_list), topRight.getText().toString());

        dialog.dismissNow();
        TestReader.tap(reader, 0.9f, 0.1f);
        assertEquals(io.legado.app.ui.book.toc.TocActivity.class.getName(),
                shadowOf(reader).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** A saved style with a picture shows it behind the pages; the next style frees the picture's bitmap. */
    @Test
    public void aStylesPictureIsShownAndFreedWhenAnotherStyleIsApplied() throws Exception {
        java.io.File png = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "paper.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ReadBookConfig.INSTANCE.getDurConfig().setCurBg(2, png.getPath());
        ReadBookConfig.INSTANCE.saveAs("Paper");
        ReadBookConfig.INSTANCE.getDurConfig().setCurBg(0, "#EEEEEE");
        ReadBookConfig.INSTANCE.saveAs("Plain");
        TestReader.chapterRule();
        TestReader.localBook("Rain Book", ReadBookActivityTest.bookText());
        ReadBookActivity reader = TestReader.openFromShelf();
        reader.getBinding().readMenu.showMenu();
        reader.getBinding().readMenu.menuItem("theme").performClick();
        ReadStyleDialog style = (ReadStyleDialog) shown(reader, "readStyle");
        style.getBinding().llStyles.getChildAt(0).performClick();
        android.graphics.drawable.BitmapDrawable paper = (android.graphics.drawable.BitmapDrawable) reader.getBinding().getRoot().getBackground();
        style.getBinding().llStyles.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(paper.getBitmap().isRecycled());
    }
}
