package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;

import data.AppDb;
import io.legado.app.data.entities.Book;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ui.ContentDialog;
import ui.KokoroCharacterVoiceDialog;

/** The app kinds of the merged runnable that nothing in the app posts yet. */
@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    @After
    public void closeDb() throws Exception {
        data.TestDb.close();
    }

    @Test
    public void theVoiceDialogsBookIsSaved() {
        KokoroCharacterVoiceDialog dialog = new KokoroCharacterVoiceDialog();
        Book book = new Book();
        book.setBookUrl("http://127.0.0.1/voiced");
        book.setName("voiced");
        dialog.book = book;
        new DispatchRunnable(dialog, 24).run();
        assertNotNull(AppDb.get().getBookDao().getBookByUrl("http://127.0.0.1/voiced"));
    }

    @Test
    public void onlyAShownContentDialogIsRefreshed() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicInteger reads = new AtomicInteger();
        ContentDialog dialog = new ContentDialog(activity, () -> "read " + reads.incrementAndGet());
        new DispatchRunnable(dialog, 25).run();
        assertEquals(1, reads.get());
        dialog.show();
        new DispatchRunnable(dialog, 25).run();
        assertEquals(2, reads.get());
    }
}
