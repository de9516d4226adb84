package app.book.fetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;
import androidx.appcompat.app.AlertDialog;
import com.shp.novelassistant.R;
import config.ChangeSourceConfig;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import io.legado.app.data.entities.Book;
import io.legado.app.ui.book.info.BookInfoActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChangeSourceOptionsTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    /** The change-source menu's word count filter is picked in a list; it and the response-time sort show checked. */
    @Test
    public void theWordCountFilterIsPickedInAListAndTheMenuShowsTheOptionsSet() throws Exception {
        Book book = new Book();
        book.setBookUrl("https://site.example/book/1");
        book.setOrigin("https://site.example");
        book.setName("Moon");
        AppDb.get().getBookDao().insert(book);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookInfoActivity.class)
                .putExtra("bookUrl", book.getBookUrl());
        BookInfoActivity info = Robolectric.buildActivity(BookInfoActivity.class, intent).setup().get();
        TestLooper.await(() -> info.book != null);
        info.onOptionsItemSelected(new RoboMenuItem(R.id.menu_change_source));
        ShadowLooper.idleMainLooper();
        ChangeSourceDialog dialog = (ChangeSourceDialog) info.getSupportFragmentManager().findFragmentByTag("changeSource");
        Menu menu = dialog.getBinding().toolbar.getMenu();
        assertFalse(menu.findItem(R.id.menu_word_count_filter).isChecked());

        dialog.onMenuItemClick(menu.findItem(R.id.menu_word_count_filter));
        AlertDialog filters = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, filters.getListView().getAdapter().getCount());
        filters.getListView().performItemClick(null, 2, 2); // relative
        assertEquals(2, ChangeSourceConfig.getWordCountFilter());
        assertTrue(menu.findItem(R.id.menu_word_count_filter).isChecked());

        assertFalse(menu.findItem(R.id.menu_sort_respond_time).isChecked());
        dialog.onMenuItemClick(menu.findItem(R.id.menu_sort_respond_time));
        assertTrue(menu.findItem(R.id.menu_sort_respond_time).isChecked());
    }
}
