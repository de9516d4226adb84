package io.legado.app.ui.book.import_.remote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import bookshelf.BookshelfFragment;
import com.shp.novelassistant.R;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.Server;
import io.legado.app.ui.main.MainActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import webdav.TestWebDavServer;

/** The remote book screen, opened from the bookshelf menu, over a WebDav server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class RemoteBookActivityTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    private static View row(RemoteBookActivity activity) {
        RecyclerView list = activity.getBinding().recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(0);
    }

    private static String localText(Book book) throws Exception {
        return new String(Files.readAllBytes(new File(Uri.parse(book.getBookUrl()).getPath()).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void aBookOnTheShelfIsAddedAgainFromItsLongPress() throws Exception {
        TestWebDavServer server = new TestWebDavServer("reader", "secret");
        try {
            server.files.put("/dav/Dawn.txt", "first text".getBytes(StandardCharsets.UTF_8));
            AppDb.get().getServerDao().insert(new Server(3, "nas", Server.TYPE.WEBDAV,
                    "{\"url\":\"" + server.url() + "\",\"username\":\"reader\",\"password\":\"secret\"}"));
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            ((BookshelfFragment) main.fragmentMap.get(main.idBookshelf)).onMenuItemSelected(new RoboMenuItem(R.id.menu_remote));
            Intent intent = shadowOf(main).getNextStartedActivity();
            RemoteBookActivity activity = Robolectric.buildActivity(RemoteBookActivity.class, intent).setup().get();
            RecyclerView.Adapter<?> adapter = activity.getBinding().recyclerView.getAdapter();
            TestLooper.await(() -> adapter.getItemCount() == 1);

            // a file not on the shelf: a long press does nothing; ticked and added, it is imported
            row(activity).performLongClick();
            assertEquals(null, ShadowAlertDialog.getLatestDialog());
            row(activity).performClick();
            ViewGroup bar = activity.getBinding().selectActionBar;
            for (int i = 0; i < bar.getChildCount(); i++) {
                View child = bar.getChildAt(i);
                if (child instanceof TextView && activity.getString(R.string.add_to_bookshelf).equals(((TextView) child).getText().toString())) {
                    child.performClick();
                }
            }
            TestLooper.await(() -> AppDb.get().getBookDao().getAll().size() == 1);
            Book book = AppDb.get().getBookDao().getAll().get(0);
            TestLooper.await(() -> {
                try {
                    return "first text".equals(localText(book));
                } catch (Exception e) {
                    return false;
                }
            });

            // listed again it shows as on the shelf; its long press adds the changed file again
            server.files.put("/dav/Dawn.txt", "second text".getBytes(StandardCharsets.UTF_8));
            activity.refresh();
            TestLooper.await(() -> adapter.getItemCount() == 1
                    && ((android.widget.CheckedTextView) row(activity)).isChecked());
            row(activity).performLongClick();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("是否重新加入书架？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            TestLooper.await(() -> {
                try {
                    return "second text".equals(localText(book));
                } catch (Exception e) {
                    return false;
                }
            });
            List<Book> books = AppDb.get().getBookDao().getAll();
            assertEquals(1, books.size());
        } finally {
            server.stop();
        }
    }
}
