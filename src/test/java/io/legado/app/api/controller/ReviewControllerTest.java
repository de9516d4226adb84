package io.legado.app.api.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.review.LegacyReviewWebPage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import data.TestDb;
import data.TestReader;
import io.legado.app.api.ReturnData;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookSource;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * A legacy review page of a shelf book read in the reader: its source's reviewPage script opens a
 * page of a loopback site; the session answers the page with its preload script, runs a script of
 * the page over the page's html and refuses a wrong nonce; a source without reviewPage opens none.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReviewControllerTest {
    private HttpServer server;

    @After
    public void tearDown() throws Exception {
        TestReader.leave();
        server.stop(0);
        ReviewController.sessions.clear();
        TestDb.close();
    }

    @Test
    public void openPageAndRun() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String page = path.equals("/review/0") ? "<p class='c'>Nice start</p><p class='c'>Agree</p>"
                    : path.equals("/likes") ? "7" : null;
            byte[] body = (page == null ? "" : page).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(page == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            if (body.length > 0) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String site = "http://127.0.0.1:" + server.getAddress().getPort();
        BookSource source = new BookSource();
        source.setBookSourceUrl(site);
        source.setBookSourceName("Legacy reviews");
        source.setJsSource(true);
        source.setMainJs("function reviewPage(book, chapter) {"
                + " java.openPage('" + site + "/review/' + chapter.index, null, 'window.ready = true'); }");
        data.AppDb.get().getBookSourceDao().insert(source);
        TestReader.chapterRule();
        Book book = TestReader.localBook("Reviewed", "Chapter 1\nFirst paragraph.\n");
        TestReader.openFromShelf();

        JsonObject open = new JsonObject();
        open.addProperty("url", book.getBookUrl());
        open.addProperty("index", 0);
        open.addProperty("src", site);
        ReturnData opened = ReviewController.open(open.toString());
        assertTrue(opened.getErrorMsg(), opened.isSuccess());
        JsonObject id = new Gson().toJsonTree(opened.getData()).getAsJsonObject();

        LegacyReviewWebPage page = (LegacyReviewWebPage) ReviewController.page(
                id.get("id").getAsString(), id.get("nonce").getAsString()).getData();
        assertEquals("<script>window.ready = true</script><p class='c'>Nice start</p><p class='c'>Agree</p>", page.html);
        assertEquals(site, page.frameOrigin);

        JsonObject run = new JsonObject();
        run.addProperty("id", id.get("id").getAsString());
        run.addProperty("script", "result.split('class=').length - 1 + ' comments, ' + java.ajax('" + site + "/likes') + ' likes'");
        ReturnData ran = (ReturnData) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> ReviewController.run(run.toString(), id.get("nonce").getAsString(), continuation));
        assertEquals("2 comments, 7 likes", ran.getData());

        open.addProperty("src", "http://127.0.0.1:1/no-review-page");
        BookSource plain = new BookSource();
        plain.setBookSourceUrl("http://127.0.0.1:1/no-review-page");
        data.AppDb.get().getBookSourceDao().insert(plain);
        assertEquals("the source has no review page", ReviewController.open(open.toString()).getErrorMsg());

        ReturnData refused = (ReturnData) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> ReviewController.run(run.toString(), "other", continuation));
        assertFalse(refused.isSuccess());
    }
}
