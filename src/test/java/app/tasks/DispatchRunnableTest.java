package app.tasks;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ui.ContentDialog;

/** The app kinds of the merged runnable that nothing in the app posts yet. */
@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    @After
    public void closeDb() throws Exception {
        data.TestDb.close();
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
