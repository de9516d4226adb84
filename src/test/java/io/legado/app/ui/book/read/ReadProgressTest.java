package io.legado.app.ui.book.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.lambda.ReadBookController;
import com.shp.novelassistant.R;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import data.TestReader;
import data.TestStart;
import io.legado.app.data.entities.Book;
import io.legado.app.ui.about.ReadRecordActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadProgressTest {
    @After
    public void closeDatabase() throws Exception {
        ReadBookController.INSTANCE.stop();
        ReadBookController.book = null;
        TestDb.close();
    }

    @Test
    public void theReadingPlaceIsSavedOnLeavingAndShownOnReopeningAndTheTimeReadIsRecorded() throws Exception {
        TestReader.chapterRule();
        Book book = TestReader.localBook("Rain Book", ReadBookActivityTest.bookText());
        ReadBookActivity reader = TestReader.openFromShelf();
        TestReader.tap(reader, 0.9f, 0.5f);
        TestReader.awaitChapter(reader, 1);
        TestReader.tap(reader, 0.9f, 0.5f);
        TestReader.tap(reader, 0.9f, 0.5f);
        int pos = ReadBookController.durChapterPos;
        assertEquals(2, TestReader.page(reader).getIndex());
        TestReader.leave();
        TestLooper.await(() -> AppDb.get().getBookDao().getBookByUrl(book.getBookUrl()).getDurChapterIndex() == 1);
        Book saved = AppDb.get().getBookDao().getBookByUrl(book.getBookUrl());
        assertEquals(pos, saved.getDurChapterPos());
        assertEquals("Chapter 1 Title1", saved.getDurChapterTitle());

        // A new start of the app: the reader shows the saved place
        ReadBookController.INSTANCE.stop();
        ReadBookController.book = null;
        ReadBookActivity again = TestReader.openFromShelf();
        TestReader.awaitChapter(again, 1);
        assertEquals(2, TestReader.page(again).getIndex());
        TestReader.leave();

        ReadRecordActivity records = TestStart.fromMyPage(ReadRecordActivity.class, R.string.read_record);
        RecyclerView list = records.getBinding().recyclerView;
        TestLooper.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        String row = ((TextView) list.getChildAt(0)).getText().toString();
        assertTrue(row, row.startsWith("Rain Book  0h 0"));
        assertTrue(AppDb.get().getReadRecordDao().getReadTime(ReadBookController.readRecord.getDeviceId(), "Rain Book") > 0);
    }
}
