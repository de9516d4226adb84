package io.legado.app.ui.book.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.shp.novelassistant.R;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.Server;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import webdav.TestWebDavServer;

/** The book info menu's "Delete the WebDav file" (the first commit's BookActionCoroutine 2). */
@RunWith(RobolectricTestRunner.class)
public class DeleteWebDavBookTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    private static BookInfoActivity open(Book book) throws Exception {
        AppDb.get().getBookDao().insert(book);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookInfoActivity.class)
                .putExtra("bookUrl", book.getBookUrl());
        BookInfoActivity info = Robolectric.buildActivity(BookInfoActivity.class, intent).setup().get();
        TestLooper.await(() -> info.book != null);
        return info;
    }

    @Test
    public void theFileGoesFromTheServerAndThenTheBookFromTheShelfWhileALocalBookStays() throws Exception {
        TestWebDavServer server = new TestWebDavServer("reader", "secret");
        try {
            server.files.put("/dav/Dawn.txt", "text".getBytes(StandardCharsets.UTF_8));
            AppDb.get().getServerDao().insert(new Server(3, "nas", Server.TYPE.WEBDAV,
                    "{\"url\":\"" + server.url() + "\",\"username\":\"reader\",\"password\":\"secret\"}"));
            Book local = new Book();
            local.setBookUrl("local://Moon");
            local.setOrigin("loc_book");
            local.setName("Moon");
            BookInfoActivity info = open(local);
            info.onCompatOptionsItemSelected(new RoboMenuItem(R.id.menu_delete_webdav));
            TestLooper.await(() -> ShadowToast.getLatestToast() != null);
            assertEquals(info.getString(R.string.delete_webdav_book_file_fail), ShadowToast.getTextOfLatestToast());
            assertFalse(info.isFinishing());

            Book dawn = new Book();
            dawn.setBookUrl("local://Dawn");
            dawn.setOrigin("webDav::Dawn.txt");
            dawn.setName("Dawn");
            BookInfoActivity dawnInfo = open(dawn);
            dawnInfo.onCompatOptionsItemSelected(new RoboMenuItem(R.id.menu_delete_webdav));
            TestLooper.await(dawnInfo::isFinishing);
            assertTrue(server.files.isEmpty());
            assertNull(AppDb.get().getBookDao().getBookByUrl(dawn.getBookUrl()));
            assertEquals(1, AppDb.get().getBookDao().getAll().size());
        } finally {
            server.stop();
        }
    }
}
