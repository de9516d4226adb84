package io.legado.app.ui.about;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.shp.novelassistant.R;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import data.TestStart;
import io.legado.app.data.entities.ReadRecord;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** The My page's reading records, newest read first, and the menu's sort by book name. */
@RunWith(RobolectricTestRunner.class)
public class ReadRecordActivityTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    private static String first(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return ((TextView) list.getChildAt(0)).getText().toString();
    }

    @Test
    public void theSortByNamePutsTheRecordsInBookNameOrder() throws Exception {
        AppDb.get().getReadRecordDao().insert(new ReadRecord("d", "Apple", "", 60000, 1),
                new ReadRecord("d", "Pear", "", 120000, 2));
        ReadRecordActivity records = TestStart.fromMyPage(ReadRecordActivity.class, R.string.read_record);
        RecyclerView list = records.getBinding().recyclerView;
        TestLooper.await(() -> list.getAdapter().getItemCount() == 2 && first(list).startsWith("Pear"));
        assertEquals("0h 03m", records.getBinding().tvReadingTime.getText().toString());

        records.onCompatOptionsItemSelected(new RoboMenuItem(R.id.menu_sort_name));
        TestLooper.await(() -> first(list).startsWith("Apple"));
        assertEquals("Apple  0h 01m", first(list));
    }
}
