package app.reader2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.lambda.ReadBookController;
import com.shp.novelassistant.R;
import com.sun.net.httpserver.HttpServer;
import data.TestDb;
import data.TestLooper;
import data.TestReader;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.rule.ReviewRule;
import io.legado.app.ui.book.read.ReadBookActivity;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * Paragraph comments of a shelf book read in the reader, from a loopback site: the review dialog
 * of paragraph 1 lists its comments, loads the next page at the list's end and a comment's replies.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReviewDialogTest {
    private HttpServer server;

    @After
    public void tearDown() throws Exception {
        TestReader.leave();
        server.stop(0);
        ReadBookController.bookSource = null;
        TestDb.close();
    }

    @Test
    public void commentsPagesAndReplies() throws Exception {
        Map<String, String> pages = new HashMap<>();
        pages.put("/review?p=1&page=1", "<div class='c' data-id='a1'><b>Ann</b><p>Nice start</p><i>3</i></div>"
                + "<div class='c' data-id='a2'><b>Bo</b><p>Agree</p><i>0</i></div>");
        pages.put("/review?p=1&page=2", "<div class='c' data-id='a3'><b>Cy</b><p>Late comment</p><i>0</i></div>");
        pages.put("/review?p=1&page=3", "");
        pages.put("/reply?id=a1&page=1", "<li><b>Dee</b><span>Reply one</span></li><li><b>Eve</b><span>Reply two</span></li>");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String page = pages.get(exchange.getRequestURI().toString());
            byte[] body = (page == null ? "" : page).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(page == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            if (body.length > 0) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String site = "http://127.0.0.1:" + server.getAddress().getPort();

        ReviewRule rule = new ReviewRule();
        rule.setReviewDetailUrl(site + "/review?p={{paraIndex}}&page={{page}}");
        rule.setReviewDetailNextPageUrl(site + "/review?p={{paraIndex}}&page={{page}}");
        rule.setDetailListRule("div.c");
        rule.setDetailIdRule("@data-id");
        rule.setDetailNameRule("b@text");
        rule.setDetailContentRule("p@text");
        rule.setDetailReplyCountRule("i@text");
        rule.setReviewQuoteUrl(site + "/reply?id={{reviewId}}&page={{page}}");
        rule.setReplyListRule("li");
        rule.setReplyNameRule("b@text");
        rule.setReplyContentRule("span@text");
        BookSource source = new BookSource();
        source.setBookSourceUrl(site);
        source.setBookSourceName("Review site");
        source.setRuleReview(rule);
        data.AppDb.get().getBookSourceDao().insert(source);

        TestReader.chapterRule();
        Book book = TestReader.localBook("Reviewed", "Chapter 1\nFirst paragraph.\nSecond paragraph.\n");
        ReadBookActivity reader = TestReader.openFromShelf();
        ReadBookController.bookSource = data.AppDb.get().getBookSourceDao().getBookSource(site);

        ReviewDialog dialog = new ReviewDialog("First paragraph.", book.getBookUrl(), 1, 2, 0, site,
                ReadBookController.bookSource.getRuleReview().hashCode());
        dialog.show(reader.getSupportFragmentManager(), "review");
        TestLooper.await(() -> dialog.isAdded() && dialog.getView() != null && dialog.getAdapter().getItemCount() >= 3);
        // Ann's comment, its "3 more replies" row, Bo's comment
        assertEquals("Nice start", dialog.getAdapter().getItem(0).content);
        assertEquals(1, dialog.getAdapter().getItem(1).itemType);
        assertEquals(3, dialog.getAdapter().getItem(1).moreCount);
        assertEquals("Agree", dialog.getAdapter().getItem(2).content);

        RecyclerView list = dialog.getBinding().recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 40);
        list.scrollBy(0, 30);
        TestLooper.await(() -> dialog.getAdapter().getItems().stream().anyMatch(i -> "Late comment".equals(i.content)));

        dialog.toggleReplyList(dialog.getAdapter().getItem(1));
        TestLooper.await(() -> dialog.getAdapter().getItems().stream().anyMatch(i -> "Reply two".equals(i.content)));
        ReviewUiItem reply = dialog.getAdapter().getItem(1);
        assertTrue(reply.isReply);
        assertEquals("Dee", reply.name);
        assertEquals("Reply one", reply.content);

        // paragraph 2 has no comments: its dialog says so
        pages.put("/review?p=2&page=1", "<p>No comments yet</p>");
        ReviewDialog empty = new ReviewDialog("Second paragraph.", book.getBookUrl(), 2, 0, 0, site,
                ReadBookController.bookSource.getRuleReview().hashCode());
        empty.show(reader.getSupportFragmentManager(), "review2");
        TestLooper.await(() -> empty.getView() != null && empty.getBinding().tvMsg.getVisibility() == View.VISIBLE);
        assertEquals(reader.getString(R.string.content_empty), empty.getBinding().tvMsg.getText().toString());

        // the next page of replies fails (the site is gone): the "more replies" row stays to try again
        server.stop(0);
        dialog.toggleReplyList(dialog.getAdapter().getItem(3));
        assertTrue(dialog.getAdapter().getItem(3).isLoading);
        TestLooper.await(() -> dialog.getAdapter().getItems().stream().noneMatch(i -> i.isLoading));
        assertEquals(1, dialog.getAdapter().getItem(3).itemType);
    }
}
