package app.reader2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.autotask.SuspendTaskRunner;
import app.book.coroutine.BackoffTimer;
import app.lambda.ReadBookController;
import com.shp.novelassistant.R;
import data.TestDb;
import data.TestReader;
import io.legado.app.ui.book.read.ReadBookActivity;
import kotlin.Unit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import popup2.ActionPopup;

/** The reader's actions by id (ReadBookAction), some run by a job's end (SuspendTaskRunner 21). */
@RunWith(RobolectricTestRunner.class)
public class ReadBookActionTest {
    @After
    public void tearDown() throws Exception {
        TestReader.leave();
        ReadBookController.INSTANCE.stop();
        ReadBookController.book = null;
        TestDb.close();
    }

    @Test
    public void theReadersActionsTurnPagesOnceAThrottleAllowsAndCloseDialogs() throws Exception {
        StringBuilder text = new StringBuilder("Chapter 1 One\n");
        for (int p = 1; p <= 60; p++) {
            text.append("Paragraph ").append(p).append(" of the chapter.\n\n");
        }
        TestReader.chapterRule();
        TestReader.localBook("Acts", text.toString());
        ReadBookActivity reader = TestReader.openFromShelf();
        assertTrue(reader.actionPopup.getValue() instanceof ActionPopup);

        // Two calls within the throttle's interval turn one page; after it, the next call turns again
        BackoffTimer next = (BackoffTimer) new ReadBookAction(reader, 5).invoke();
        next.invoke();
        next.invoke();
        assertEquals(1, TestReader.page(reader).getIndex());
        ShadowLooper.idleMainLooper();
        next.invoke();
        assertEquals(2, TestReader.page(reader).getIndex());
        new ReadBookAction(reader, 14).invoke();
        assertEquals(1, TestReader.page(reader).getIndex());

        new SuspendTaskRunner(new ReadBookAction(reader, 9), null, 21).invoke(null, Unit.INSTANCE, null);
        assertEquals(reader.getString(R.string.upload_book_success), ShadowToast.getTextOfLatestToast());

        reader.setOpenDialogCount(1);
        new ReadBookAction(reader, 15).invoke();
        assertFalse(reader.dialogShowing);
    }
}
