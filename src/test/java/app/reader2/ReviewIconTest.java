package app.reader2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import app.lambda.ReadBookController;
import com.sun.net.httpserver.HttpServer;
import data.TestDb;
import data.TestLooper;
import data.TestReader;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.rule.ReviewRule;
import io.legado.app.ui.book.read.ReadBookActivity;
import io.legado.app.ui.book.read.page.ContentTextView;
import io.legado.app.ui.book.read.page.entities.TextLine;
import io.legado.app.ui.book.read.page.entities.TextPage;
import io.legado.app.ui.book.read.page.entities.column.ReviewColumn;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import reader.page.select.TextRegion;

/**
 * The comment count icons beside a chapter's paragraphs, from a rule source's summary page on a
 * loopback site (or a JS source's reviewSummary, delivered by ReadBookLoadTask); a tap on one
 * opens that paragraph's comments. A source with no review rule shows
 * none and asks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReviewIconTest {
    private HttpServer server;

    @After
    public void tearDown() throws Exception {
        TestReader.leave();
        if (server != null) {
            server.stop(0);
        }
        ReadBookController.bookSource = null;
        TestDb.close();
    }

    private String serve(Map<String, String> pages) throws Exception {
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
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static ReviewColumn icon(TextLine line) {
        for (TextRegion column : line.getColumns()) {
            if (column instanceof ReviewColumn) return (ReviewColumn) column;
        }
        return null;
    }

    /** Opens the shelf's book in the reader, then reads it with source (as a source change does). */
    private static ReadBookActivity readWith(BookSource source) throws Exception {
        data.AppDb.get().getBookSourceDao().insert(source);
        TestReader.chapterRule();
        TestReader.localBook("Reviewed", "Chapter 1\nFirst paragraph.\nSecond paragraph.\n");
        ReadBookActivity reader = TestReader.openFromShelf();
        ReadBookController.bookSource = source;
        ReadBookController.sourceVersion++;
        reader.upContent();
        return reader;
    }

    @Test
    public void iconOfACommentedParagraphOpensItsComments() throws Exception {
        Map<String, String> pages = new HashMap<>();
        pages.put("/summary", "<li><b>2</b><i>4</i></li><li><b>1</b><i>0</i></li>");
        pages.put("/review?p=2", "<div class='c'><b>Ann</b><p>On the second</p></div>");
        String site = serve(pages);
        ReviewRule rule = new ReviewRule();
        rule.setSummaryUrl(site + "/summary");
        rule.setSummaryListRule("li");
        rule.setSummaryIndexRule("b@text");
        rule.setSummaryCountRule("i@text");
        rule.setReviewDetailUrl(site + "/review?p={{paraIndex}}");
        rule.setDetailListRule("div.c");
        rule.setDetailNameRule("b@text");
        rule.setDetailContentRule("p@text");
        BookSource source = new BookSource();
        source.setBookSourceUrl(site);
        source.setBookSourceName("Review site");
        source.setRuleReview(rule);
        ReadBookActivity reader = readWith(source);

        ContentTextView content = reader.getBinding().readView.getCurPage().binding.contentTextView;
        // page() is null while no laid-out page shows (the icons come with a new layout)
        TestLooper.await(() -> TestReader.page(reader) != null
                && TestReader.page(reader).getLines().stream().anyMatch(l -> icon(l) != null));
        TextPage page = TestReader.page(reader);
        TextLine second = page.getLines().stream().filter(l -> icon(l) != null).findFirst().get();
        assertEquals(2, second.getParagraphNum());
        assertEquals(4, icon(second).getCount());
        assertEquals(1, page.getLines().stream().filter(l -> icon(l) != null).count());

        ReviewColumn icon = icon(second);
        float x = (icon.getStart() + icon.getEnd()) / 2;
        float y = content.getTop() + (second.getLineTop() + second.getLineBottom()) / 2;
        long now = SystemClock.uptimeMillis();
        reader.getBinding().readView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        reader.getBinding().readView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestLooper.await(() -> reader.getSupportFragmentManager().findFragmentByTag("review") != null);
        ReviewDialog dialog = (ReviewDialog) reader.getSupportFragmentManager().findFragmentByTag("review");
        TestLooper.await(() -> dialog.getView() != null && dialog.getAdapter().getItemCount() > 0);
        assertEquals("On the second", dialog.getAdapter().getItem(0).content);
        assertEquals("Second paragraph.", dialog.getParagraphData());
    }

    @Test
    public void jsSourcesReviewSummaryPutsItsIcons() throws Exception {
        Map<String, String> pages = new HashMap<>();
        pages.put("/summary", "{\"1\": 0, \"2\": 5}");
        String site = serve(pages);
        BookSource source = new BookSource();
        source.setBookSourceUrl(site);
        source.setBookSourceName("JS review site");
        source.setJsSource(true);
        source.setMainJs("function reviewSummary(book, chapter) { return java.ajax('" + site + "/summary'); }");
        ReadBookActivity reader = readWith(source);

        TestLooper.await(() -> TestReader.page(reader) != null
                && TestReader.page(reader).getLines().stream().anyMatch(l -> icon(l) != null));
        TextLine second = TestReader.page(reader).getLines().stream().filter(l -> icon(l) != null).findFirst().get();
        assertEquals(2, second.getParagraphNum());
        assertEquals(5, icon(second).getCount());
        assertEquals(1, TestReader.page(reader).getLines().stream().filter(l -> icon(l) != null).count());
        assertNull(reader.pendingKey);
    }

    @Test
    public void sourceWithoutReviewRuleShowsNoIcons() throws Exception {
        BookSource source = new BookSource();
        source.setBookSourceUrl("http://127.0.0.1:1");
        source.setBookSourceName("No reviews");
        ReadBookActivity reader = readWith(source);
        TestLooper.await(() -> TestReader.page(reader) != null);
        assertTrue(TestReader.page(reader).getLines().stream().allMatch(l -> icon(l) == null));
        assertEquals(0, reader.currentRequestId);
        assertNull(reader.pendingKey);
    }
}
