package app.cover;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import bookshelf.BookshelfFragment;
import com.shp.novelassistant.R;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import fi.iki.elonen.NanoHTTPD;
import io.legado.app.data.entities.Book;
import io.legado.app.ui.book.manage.BookshelfManageActivity;
import io.legado.app.ui.main.MainActivity;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Keeping a shelf book's cover, from the bookshelf management screen. */
@RunWith(RobolectricTestRunner.class)
public class CoverCacheTaskTest {
    /** A 1x1 PNG. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private NanoHTTPD server;

    @After
    public void stop() throws Exception {
        if (server != null) {
            server.stop();
        }
        TestDb.close();
    }

    @Test
    public void aCoverServedOnLoopbackIsKeptInTheCoversFolder() throws Exception {
        server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                return newFixedLengthResponse(Response.Status.OK, "image/png", new ByteArrayInputStream(PNG), PNG.length);
            }
        };
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        Book book = new Book();
        book.setBookUrl("https://books.example/1");
        book.setOrigin("https://books.example");
        book.setName("Dawn");
        book.setCoverUrl("http://127.0.0.1:" + server.getListeningPort() + "/cover.png");
        AppDb.get().getBookDao().insert(book);

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((BookshelfFragment) main.fragmentMap.get(main.idBookshelf)).onMenuItemSelected(new RoboMenuItem(R.id.menu_bookshelf_manage));
        Intent manage = shadowOf(main).getNextStartedActivity();
        assertEquals(BookshelfManageActivity.class.getName(), manage.getComponent().getClassName());
        BookshelfManageActivity activity = Robolectric.buildActivity(BookshelfManageActivity.class, manage).setup().get();
        TestLooper.await(() -> activity.getBookAdapter().books.size() == 1);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_persist_cover));

        TestLooper.await(() -> activity.getCoverViewModel().persistResult.getValue() != null);
        assertEquals(activity.getString(R.string.persist_cover_result, 1, 0, 0), ShadowToast.getTextOfLatestToast());
        String kept = AppDb.get().getBookDao().getBookByUrl(book.getBookUrl()).getPersistedCoverUrl();
        assertNotNull(kept);
        // the view model's context (lifecycle keeps the first test's Application in its factory)
        assertEquals(new File(activity.getCoverViewModel().getContext().getFilesDir(), "covers"), new File(kept).getParentFile());
        assertArrayEquals(PNG, Files.readAllBytes(new File(kept).toPath()));
    }

    @Test
    public void aCoverWithoutAnAbsoluteUrlOrABookNoLongerStoredIsMissingAndAFailedDownloadFails() throws Exception {
        server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "");
            }
        };
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        Book relative = new Book();
        relative.setBookUrl("https://books.example/relative");
        relative.setCoverUrl("covers/dawn.jpg");
        Book gone = new Book();
        gone.setBookUrl("https://books.example/gone");
        gone.setCoverUrl("http://127.0.0.1:" + server.getListeningPort() + "/gone.png");
        Book broken = new Book();
        broken.setBookUrl("https://books.example/broken");
        broken.setCoverUrl("http://127.0.0.1:" + server.getListeningPort() + "/broken.png");
        AppDb.get().getBookDao().insert(relative);
        AppDb.get().getBookDao().insert(broken);

        CoverPersistViewModel viewModel = new CoverPersistViewModel(org.robolectric.RuntimeEnvironment.getApplication());
        java.util.ArrayList<Book> books = new java.util.ArrayList<>(java.util.List.of(relative, gone, broken));
        CoverPersistResult result = (CoverPersistResult) kotlinx.coroutines.BuildersKt.runBlocking(
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> new CoverCacheTask(viewModel, books, 0).invokeSuspend((kotlin.coroutines.Continuation) cont));
        assertEquals(0, result.success);
        assertEquals(2, result.missing);
        assertEquals(1, result.failed);
        assertEquals(null, AppDb.get().getBookDao().getBookByUrl(broken.getBookUrl()).getPersistedCoverUrl());
    }
}
