package io.legado.app.ui.book.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.lambda.ReadBookController;
import bookshelf.BookshelfFragment;
import com.shp.novelassistant.R;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import fi.iki.elonen.NanoHTTPD;
import io.legado.app.data.entities.ReplaceRule;
import io.legado.app.service.ExportBookService;
import io.legado.app.ui.main.MainActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The cache screen, opened from the bookshelf menu: counts and export. */
@RunWith(RobolectricTestRunner.class)
public class CacheActivityTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    /** A shelf book of three chapters, the first two cached; an ad the replace rule removes. */
    static Book shelfBook() throws Exception {
        Book book = new Book();
        book.setBookUrl("https://books.example/dawn");
        book.setOrigin("https://books.example");
        book.setName("Dawn");
        book.setAuthor("Ann");
        AppDb.get().getBookDao().insert(book);
        String[] titles = {"Chapter 1 Morning", "Chapter 2 Noon", "Chapter 3 Night"};
        for (int i = 0; i < titles.length; i++) {
            BookChapter chapter = new BookChapter("https://books.example/dawn/" + i, titles[i], false,
                    book.getBookUrl(), book.getBookUrl(), i, null);
            AppDb.get().getChapterDao().insert(chapter);
            if (i < 2) {
                File file = ReadBookController.chapterFile(book, chapter);
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), ("Text of " + titles[i] + " AD\nSecond line").getBytes(StandardCharsets.UTF_8));
            }
        }
        ReplaceRule ads = new ReplaceRule();
        ads.setId(1);
        ads.setName("ads");
        ads.setPattern(" AD");
        AppDb.get().getReplaceRuleDao().insertRules(ads);
        return book;
    }

    /** Opens the cache screen from the bookshelf menu and waits for its one row. */
    static CacheActivity openCacheScreen() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((BookshelfFragment) main.fragmentMap.get(main.idBookshelf)).onMenuItemSelected(new RoboMenuItem(R.id.menu_download));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CacheActivity.class.getName(), intent.getComponent().getClassName());
        CacheActivity activity = Robolectric.buildActivity(CacheActivity.class, intent).setup().get();
        TestLooper.await(() -> activity.adapter.getItemCount() == 1);
        return activity;
    }

    static View row(CacheActivity activity) {
        activity.getBinding().recyclerView.measure(0, 0);
        activity.getBinding().recyclerView.layout(0, 0, 480, 2000);
        return activity.getBinding().recyclerView.getChildAt(0);
    }

    /** Exports through the row's button as the type at index, into folder, running the service started. */
    private static void export(CacheActivity activity, int type, File folder) {
        row(activity).findViewById(R.id.tv_export).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, type, type);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(folder)));
        Intent start = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(ExportBookService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(ExportBookService.class, start).create().startCommand(0, 1);
    }

    @Test
    public void aShelfBookWithItsCachedChaptersIsExportedAsTxtAndEpub() throws Exception {
        Book book = shelfBook();
        CacheActivity activity = openCacheScreen();
        File folder = new File(activity.getCacheDir(), "exports");

        export(activity, 0, folder);
        File txt = new File(folder, "Dawn - Ann.txt");
        TestLooper.await(txt::isFile);
        TestLooper.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(".txt"));
        String text = new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.startsWith("Dawn\nAnn\n"));
        assertTrue(text.contains("Chapter 1 Morning\n"));
        assertTrue(text.contains("Text of Chapter 2 Noon\n"));
        assertFalse(text.contains(" AD"));
        assertFalse(text.contains("Chapter 3 Night"));

        export(activity, 1, folder);
        File epub = new File(folder, "Dawn - Ann.epub");
        TestLooper.await(epub::isFile);
        TestLooper.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(".epub"));
        try (ZipFile zip = new ZipFile(epub)) {
            ZipEntry first = Collections.list(zip.entries()).get(0);
            assertEquals("mimetype", first.getName());
            assertEquals(ZipEntry.STORED, first.getMethod());
            assertTrue(zip.getEntry("OEBPS/content.opf") != null);
            String page = new String(zip.getInputStream(zip.getEntry("OEBPS/Text/chapter_1.html")).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page.contains("Text of Chapter 2 Noon</p>"));
            assertTrue(zip.getEntry("OEBPS/Text/chapter_0.html") != null);
            assertTrue(zip.getEntry("OEBPS/Text/chapter_2.html") == null);
            String toc = new String(zip.getInputStream(zip.getEntry("OEBPS/toc.ncx")).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(toc.contains("Chapter 1 Morning"));
        }
    }

    @Test
    public void aBooksChaptersAreCachedFromItsSourceAndTheCountFollows() throws Exception {
        NanoHTTPD site = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                String page = session.getUri().substring(session.getUri().lastIndexOf('/') + 1);
                return newFixedLengthResponse(Response.Status.OK, "text/html",
                        "<html><body><div><p>Page " + page + " opens</p><p>and closes</p></div></body></html>");
            }
        };
        site.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        try {
            String root = "http://127.0.0.1:" + site.getListeningPort();
            BookSource source = new BookSource();
            source.setBookSourceUrl(root);
            source.setBookSourceName("Loopback books");
            source.setRuleContent(new io.legado.app.data.entities.rule.ContentRule("div@html", null, null));
            AppDb.get().getBookSourceDao().insert(source);
            Book book = new Book();
            book.setBookUrl(root + "/dawn");
            book.setOrigin(root);
            book.setName("Dawn");
            book.setTotalChapterNum(3);
            book.setDurChapterIndex(1);
            AppDb.get().getBookDao().insert(book);
            for (int i = 0; i < 3; i++) {
                AppDb.get().getChapterDao().insert(new BookChapter("/dawn/" + i, "Chapter " + i, false, root, book.getBookUrl(), i, null));
            }
            BookChapter first = AppDb.get().getChapterDao().getChapter(0, book.getBookUrl());
            File cachedFirst = ReadBookController.chapterFile(book, first);
            cachedFirst.getParentFile().mkdirs();
            Files.write(cachedFirst.toPath(), "kept".getBytes(StandardCharsets.UTF_8));

            CacheActivity activity = openCacheScreen();
            TextView count = row(activity).findViewById(R.id.tv_download);
            assertEquals(activity.getString(R.string.cache_count, 1, 3), count.getText().toString());
            row(activity).findViewById(R.id.tv_cache).performClick();
            // The dialog asks which chapters: the quick choices fill the range (BatchChapterClickListener)
            androidx.appcompat.app.AlertDialog choice = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            android.widget.EditText from = choice.findViewById(R.id.edit_start);
            android.widget.EditText to = choice.findViewById(R.id.edit_end);
            choice.findViewById(R.id.cache_next_20).performClick();
            assertEquals("2", from.getText().toString());
            assertEquals("3", to.getText().toString());
            choice.findViewById(R.id.cache_all).performClick();
            assertEquals("1", from.getText().toString());
            // Unread: after the chapter being read (the second) to the last
            choice.findViewById(R.id.cache_unread).performClick();
            assertEquals("3", from.getText().toString());
            assertEquals("3", to.getText().toString());
            choice.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            TestLooper.await(() -> activity.getString(R.string.cache_done, 1).equals(ShadowToast.getTextOfLatestToast()));
            TestLooper.await(() -> activity.getString(R.string.cache_count, 2, 3).equals(
                    ((TextView) row(activity).findViewById(R.id.tv_download)).getText().toString()));
            BookChapter second = AppDb.get().getChapterDao().getChapter(1, book.getBookUrl());
            assertTrue(!ReadBookController.chapterFile(book, second).isFile());
            BookChapter third = AppDb.get().getChapterDao().getChapter(2, book.getBookUrl());
            assertEquals("Page 2 opens\nand closes",
                    new String(Files.readAllBytes(ReadBookController.chapterFile(book, third).toPath()), StandardCharsets.UTF_8));
            assertEquals("kept", new String(Files.readAllBytes(cachedFirst.toPath()), StandardCharsets.UTF_8));
        } finally {
            site.stop();
        }
    }
}
