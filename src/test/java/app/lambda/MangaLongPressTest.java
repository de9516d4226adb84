package app.lambda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import actions.ImageSaveLambda;
import app.book.coroutine.BatchDelayReporter;
import app.book.coroutine.PreferenceSaver;
import data.TestDb;
import data.TestLooper;
import io.legado.app.data.entities.Book;
import io.legado.app.ui.book.manga.ReadMangaActivity;
import io.legado.app.ui.book.manga.recyclerview.WebtoonRecyclerView;
import java.util.Collections;
import manga.MangaPage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MangaLongPressTest {
    @After
    public void closeDatabase() throws Exception {
        ReadBookController.book = null;
        TestDb.close();
    }

    /** A long press on a manga page with no image folder yet asks for one; the pick remembers it and takes the image. */
    @Test
    public void aLongPressOnAPageAsksForTheFolderFirst() throws Exception {
        Book book = new Book();
        book.setBookUrl("https://site.example/manga/1");
        book.setName("Moon");
        ReadBookController.book = book;
        ReadMangaActivity manga = Robolectric.buildActivity(ReadMangaActivity.class).setup().get();
        // the screen's own chapter load (no chapter stored: no pages) has shown the book's name
        TestLooper.await(() -> "Moon".contentEquals(((TextView) manga.getBinding().mangaMenu.getChildAt(0)).getText()));
        manga.getMangaAdapter().setItems(Collections.singletonList(new MangaPage(0, 0, "https://site.example/p1.jpg")));
        WebtoonRecyclerView list = manga.getBinding().recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        long now = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 0f, 0); // the page row, still without its image, has no height

        BatchDelayReporter.putPrefBoolean(RuntimeEnvironment.getApplication(), "mangaLongClickSaveImage", false);
        assertFalse((Boolean) new DispatchLambda(list, 9, manga).invoke(press));
        BatchDelayReporter.putPrefBoolean(RuntimeEnvironment.getApplication(), "mangaLongClickSaveImage", true);
        assertTrue((Boolean) new DispatchLambda(list, 9, manga).invoke(press));

        Intent pick = shadowOf(manga).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        Uri folder = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3APictures");
        shadowOf(manga).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(folder));
        assertEquals(folder.toString(), PreferenceSaver.get().getAsString("imagePath"));
        assertNull(ImageSaveLambda.takePending());
    }
}
