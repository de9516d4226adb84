package io.legado.app.ui.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.async.DispatchRunnable2;
import app.rss.RssListFragment;
import app.util2.AppUtils;
import io.legado.app.data.entities.RssArticle;
import binding.EmptyListBinding;
import com.shp.novelassistant.R;
import com.sun.net.httpserver.HttpServer;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import io.legado.app.data.entities.RssSource;
import io.legado.app.ui.main.MainActivity;
import io.legado.app.ui.rss.article.RssSortActivity;
import io.legado.app.ui.rss.favorites.RssFavoritesActivity;
import io.legado.app.ui.rss.read.ReadRssActivity;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RssTest {
    private HttpServer server;
    private String base;

    @Before
    public void startFeed() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        StringBuilder feed = new StringBuilder("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Loop</title>");
        for (int i = 1; i <= 25; i++) {
            feed.append("<item><title>Article ").append(i).append("</title><link>").append(base).append("/a/").append(i)
                    .append("</link><pubDate>Mon, 0").append(i % 9 + 1).append(" Jan 2024 10:00:00 GMT</pubDate>");
            if (i == 1) {
                feed.append("<enclosure url=\"").append(base).append("/cover.png\" type=\"image/png\"/>");
            }
            feed.append("</item>");
        }
        feed.append("</channel></rss>");
        byte[] xml = feed.toString().getBytes(StandardCharsets.UTF_8);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.createContext("/feed.xml", exchange -> send(exchange, "application/rss+xml", xml));
        server.createContext("/cover.png", exchange -> send(exchange, "image/png", png.toByteArray()));
        server.createContext("/a/", exchange -> send(exchange, "text/html", "<html>article</html>".getBytes(StandardCharsets.UTF_8)));
        server.start();
    }

    private static void send(com.sun.net.httpserver.HttpExchange exchange, String type, byte[] body) throws java.io.IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @After
    public void stop() throws Exception {
        server.stop(0);
        TestDb.close();
    }

    private static View rowWithText(RecyclerView list, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row instanceof TextView ? (TextView) row : row.findViewById(R.id.tv_title);
            if (title != null && text.contentEquals(title.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private Intent openSourceFromTheRssPage() throws Exception {
        RssSource source = new RssSource();
        source.setSourceUrl(base + "/feed.xml");
        source.setSourceName("Loopback news");
        AppDb.get().getRssSourceDao().saveRssSources(source);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.getBinding().bottomNavigationView.setSelectedItemId(R.id.menu_rss);
        ShadowLooper.idleMainLooper();
        RecyclerView sources = main.fragmentMap.get(main.idRss).requireView().findViewById(R.id.recycler_view);
        TestLooper.await(() -> sources.getAdapter().getItemCount() == 1);
        rowWithText(sources, "Loopback news").performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static RecyclerView articleList(RssSortActivity sort) {
        ViewPager pager = sort.findViewById(R.id.view_pager);
        return pager.findViewById(R.id.recycler_view);
    }

    @Test
    public void aSourceListsItsFeedPageByPageWithItsImages() throws Exception {
        Intent intent = openSourceFromTheRssPage();
        RssSortActivity sort = Robolectric.buildActivity(RssSortActivity.class, intent).setup().get();
        TestLooper.await(() -> sort.findViewById(R.id.view_pager) != null && articleList(sort) != null
                && articleList(sort).getAdapter().getItemCount() == 20);
        assertEquals("Loopback news", sort.getTitle().toString());
        assertEquals("Loopback news", sort.getViewModel().rssSource.getSourceName());

        RecyclerView list = articleList(sort);
        ImageView cover = rowWithText(list, "Article 1").findViewById(R.id.iv_image);
        TestLooper.await(() -> cover.getVisibility() == View.VISIBLE && cover.getDrawable() != null);
        assertEquals(View.GONE, rowWithText(list, "Article 2").findViewById(R.id.iv_image).getVisibility());

        // The end of the list loads the next page: the last five
        list.scrollToPosition(19);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.scrollBy(0, 100000);
        TestLooper.await(() -> list.getAdapter().getItemCount() == 25);
    }

    @Test
    public void anArticleOpensAndItsStarShowsInTheFavorites() throws Exception {
        Intent intent = openSourceFromTheRssPage();
        RssSortActivity sort = Robolectric.buildActivity(RssSortActivity.class, intent).setup().get();
        TestLooper.await(() -> articleList(sort) != null && articleList(sort).getAdapter().getItemCount() == 20);
        rowWithText(articleList(sort), "Article 3").performClick();
        Intent read = shadowOf(sort).getNextStartedActivity();
        assertEquals(ReadRssActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(base + "/a/3", read.getStringExtra("link"));
        // opened through AppUtils.openArticle: its read record is stored
        assertEquals(java.util.List.of("Article 3"), androidx.room.util.DBUtil.performBlocking(AppDb.get(), true, false,
                new app.sync.RawQueryCallable(1, "SELECT title FROM rssReadRecords", java.util.List.of())));

        ActivityController<ReadRssActivity> reader = Robolectric.buildActivity(ReadRssActivity.class, read).setup();
        TestLooper.await(() -> reader.get().getViewModel().source != null);
        reader.get().onOptionsItemSelected(new RoboMenuItem(R.id.menu_rss_star));
        TestLooper.await(() -> AppDb.get().getRssStarDao().getStar(base + "/feed.xml", base + "/a/3") != null);
        assertEquals("Article 3", AppDb.get().getRssStarDao().getStar(base + "/feed.xml", base + "/a/3").getTitle());

        RssFavoritesActivity favorites = Robolectric.buildActivity(RssFavoritesActivity.class).setup().get();
        ViewPager pages = favorites.getBinding().viewPager;
        TestLooper.await(() -> pages.getAdapter().getCount() == 1);
        pages.measure(0, 0);
        pages.layout(0, 0, 480, 800);
        RecyclerView stars = (RecyclerView) pages.getChildAt(0);
        assertNotNull(rowWithText(stars, "Article 3"));

        // A second tap removes the star
        reader.get().onOptionsItemSelected(new RoboMenuItem(R.id.menu_rss_star));
        TestLooper.await(() -> reader.get().getViewModel().star == null);
        assertNull(AppDb.get().getRssStarDao().getStar(base + "/feed.xml", base + "/a/3"));
    }

    @Test
    public void aPostedRefreshShowsTheSpinnerUntilTheFeedIsReadAgain() throws Exception {
        Intent intent = openSourceFromTheRssPage();
        RssSortActivity sort = Robolectric.buildActivity(RssSortActivity.class, intent).setup().get();
        TestLooper.await(() -> articleList(sort) != null && articleList(sort).getAdapter().getItemCount() == 20);
        RssListFragment fragment = (RssListFragment) sort.getSupportFragmentManager().getFragments().get(0);
        EmptyListBinding binding = EmptyListBinding.bind(fragment.requireView());
        new DispatchRunnable2(binding, 20, fragment).run();
        assertTrue(binding.refreshLayout.isRefreshing());
        // a second one while the feed is read is declined and stops the spinner
        new DispatchRunnable2(binding, 20, fragment).run();
        assertFalse(binding.refreshLayout.isRefreshing());
        TestLooper.await(() -> !fragment.getLoadMoreView().isLoading && articleList(sort).getAdapter().getItemCount() == 20);
    }

    @Test
    public void anArticleOfASourceWithAContentRuleOpensWhatTheRuleFinds() throws Exception {
        server.createContext("/v/", exchange -> send(exchange, "text/html",
                "<html><a class='go' href='/watch/7'>go</a></html>".getBytes(StandardCharsets.UTF_8)));
        Intent intent = openSourceFromTheRssPage();
        RssSource source = AppDb.get().getRssSourceDao().getRssSourceByUrl(base + "/feed.xml");
        source.setRuleContent("a.go@href");
        AppDb.get().getRssSourceDao().saveRssSources(source);
        RssSortActivity sort = Robolectric.buildActivity(RssSortActivity.class, intent).setup().get();
        TestLooper.await(() -> articleList(sort) != null && articleList(sort).getAdapter().getItemCount() == 20);
        RssListFragment fragment = (RssListFragment) sort.getSupportFragmentManager().getFragments().get(0);
        RssArticle article = new RssArticle(source.getSourceUrl(), "", "Clip", 0, base + "/v/7", null, null, null, null,
                "默认分组", false, null);
        article.setType(1);
        AppUtils.openArticle(fragment, article, null);
        TestLooper.await(() -> shadowOf(sort).peekNextStartedActivity() != null);
        Intent opened = shadowOf(sort).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(base + "/watch/7", opened.getDataString());
    }
}
