package io.legado.app.ui.association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import association.RssSourceImportDialog;
import association.SourceImportDialog;
import com.sun.net.httpserver.HttpServer;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import io.legado.app.data.entities.Book;
import io.legado.app.ui.book.info.BookInfoActivity;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OnLineImportActivityTest {
    @After
    public void tearDown() throws Exception {
        TestDb.close();
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void anImportLinkInABooksHtmlIntroOpensTheImportOfWhatItServes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] json = "[{\"sourceUrl\":\"https://feed.example\",\"sourceName\":\"Feed\"}]".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, json.length);
            exchange.getResponseBody().write(json);
            exchange.close();
        });
        server.start();
        try {
            String link = "yuedu://import/rssSource?src=http://127.0.0.1:" + server.getAddress().getPort() + "/feed.json";
            Book book = new Book();
            book.setBookUrl("https://books.example/1");
            book.setName("Intro");
            book.setIntro("<p>Sources: <a href=\"" + link + "\">import</a></p>");
            AppDb.get().getBookDao().insert(book);
            BookInfoActivity info = Robolectric.buildActivity(BookInfoActivity.class,
                    new Intent(app, BookInfoActivity.class).putExtra("bookUrl", book.getBookUrl())).setup().get();
            TestLooper.await(() -> info.getBinding().introContainer.getChildCount() == 1);
            WebView page = (WebView) info.getBinding().introContainer.getChildAt(0);
            WebViewClient client = shadowOf(page).getWebViewClient();
            assertFalse(client.shouldOverrideUrlLoading(page, request("https://books.example/more")));
            // another scheme is neither loaded nor opened until the snackbar's action asks
            assertTrue(client.shouldOverrideUrlLoading(page, request("mailto:author@books.example")));
            assertEquals(null, shadowOf(app).getNextStartedActivity());
            assertTrue(client.shouldOverrideUrlLoading(page, request(link)));
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(OnLineImportActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(Uri.parse(link), started.getData());

            OnLineImportActivity activity = Robolectric.buildActivity(OnLineImportActivity.class, started).setup().get();
            TestLooper.await(() -> {
                Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(RssSourceImportDialog.class.getName());
                return shown != null && ((SourceImportDialog) shown).adapter != null
                        && ((SourceImportDialog) shown).adapter.getItemCount() == 1;
            });
            SourceImportDialog dialog = (SourceImportDialog) activity.getSupportFragmentManager()
                    .findFragmentByTag(RssSourceImportDialog.class.getName());
            assertEquals("Feed", dialog.nameOf(dialog.adapter.getItem(0)));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void turningTheScreenWhileTheLinkLoadsStillOpensTheImport() throws Exception {
        byte[] json = "[{\"sourceUrl\":\"https://feed.example\",\"sourceName\":\"Feed\"}]".getBytes(StandardCharsets.UTF_8);
        CountDownLatch answer = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                answer.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(200, json.length);
            exchange.getResponseBody().write(json);
            exchange.close();
        });
        server.start();
        try {
            Uri link = Uri.parse("yuedu://import/rssSource?src=http://127.0.0.1:" + server.getAddress().getPort() + "/feed.json");
            ActivityController<OnLineImportActivity> controller = Robolectric.buildActivity(OnLineImportActivity.class,
                    new Intent(Intent.ACTION_VIEW, link)).setup();
            controller.recreate();
            answer.countDown();
            TestLooper.await(() -> controller.get().getSupportFragmentManager()
                    .findFragmentByTag(RssSourceImportDialog.class.getName()) != null);
        } finally {
            server.stop(0);
        }
    }
}
