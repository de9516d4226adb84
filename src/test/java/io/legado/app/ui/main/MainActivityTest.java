package io.legado.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.util.DBUtil;
import androidx.viewpager.widget.ViewPager;
import app.sync.BookGroupSaveAction;
import book.update.TaskQueueManager;
import bookshelf.BookList;
import bookshelf.BookshelfFragment;
import com.shp.novelassistant.R;
import data.AppDb;
import data.BookSite;
import data.TestDb;
import data.TestLooper;
import data.TestStart;
import explore.ExploreFragment;
import io.legado.app.App;
import io.legado.app.data.AppDatabase;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookGroup;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.RssSource;
import io.legado.app.ui.book.explore.ExploreShowActivity;
import io.legado.app.ui.book.read.ReadBookActivity;
import io.legado.app.ui.main.my.MyFragment;
import io.legado.app.ui.rss.article.RssSortActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import rss.SourceFragment;
import service.TaskService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    private static View row(RecyclerView list, String title) {
        return TestStart.row(list, title);
    }

    /** Selects a bottom navigation item and returns the page fragment's view shown for it. */
    private static View open(MainActivity activity, int itemId, int pageId) {
        activity.getBinding().bottomNavigationView.setSelectedItemId(itemId);
        ShadowLooper.idleMainLooper();
        return activity.fragmentMap.get(pageId).requireView();
    }

    private static RecyclerView myList(MainActivity activity) {
        return TestStart.myList(activity);
    }

    @Test
    public void theFourNavigationItemsSwitchPages() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper();
        ViewPager pager = activity.getBinding().viewPager;
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.fragmentMap.get(activity.idBookshelf) instanceof BookshelfFragment);
        int[] items = {R.id.menu_discovery, R.id.menu_rss, R.id.menu_my_config, R.id.menu_bookshelf};
        Class<?>[] pages = {ExploreFragment.class, SourceFragment.class, MyFragment.class, BookshelfFragment.class};
        int[] positions = {1, 2, 3, 0};
        for (int i = 0; i < items.length; i++) {
            activity.getBinding().bottomNavigationView.setSelectedItemId(items[i]);
            assertEquals(positions[i], pager.getCurrentItem());
            assertEquals(pages[i], activity.fragmentMap.get(activity.getFragmentId(positions[i])).getClass());
            assertEquals(items[i], activity.getBinding().bottomNavigationView.getSelectedItemId());
        }
    }

    @Test
    public void myPageShowsTheSettingsAndSavesASwitch() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getApplication(), App.context());
        RecyclerView list = myList(activity);

        View valueRow = row(list, activity.getString(R.string.read_aloud_engine));
        TextView value = (TextView) ((android.view.ViewGroup) valueRow.findViewById(android.R.id.widget_frame)).getChildAt(0);
        assertEquals(activity.getString(R.string.engine_fast_vits), value.getText().toString());

        View switchRow = row(list, activity.getString(R.string.show_last_update_time));
        SwitchCompat toggle = switchRow.findViewById(R.id.switchWidget);
        assertFalse(toggle.isChecked());
        switchRow.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("showLastUpdateTime", false));
    }

    @Test
    public void eachScreenEntryOpensItsScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper();
        RecyclerView list = myList(activity);
        int[] titles = {R.string.highlight_rule, R.string.bottom_bar_skin, R.string.auto_task, R.string.txt_toc_rule,
                R.string.book_source, R.string.about};
        Class<?>[] screens = {io.legado.app.ui.highlight.HighlightRuleActivity.class, io.legado.app.ui.config.BottomBarSkinActivity.class,
                io.legado.app.ui.autoTask.AutoTaskActivity.class, io.legado.app.ui.book.toc.rule.TxtTocRuleActivity.class,
                io.legado.app.ui.book.source.manage.BookSourceActivity.class, io.legado.app.ui.about.AboutActivity.class};
        for (int i = 0; i < titles.length; i++) {
            View entry = row(list, activity.getString(titles[i]));
            assertTrue(entry.isEnabled());
            entry.performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        io.legado.app.ui.about.AboutActivity about = TestStart.fromMyPage(io.legado.app.ui.about.AboutActivity.class, R.string.about);
        assertTrue(about.getBinding().tvAppSummary.getText().toString().startsWith(about.getString(R.string.app_name)));
    }

    @Test
    public void eachGroupPageListsItsBooksAndABookOpensInTheReader() throws Exception {
        AppDatabase db = AppDb.get();
        DBUtil.performBlocking(db, false, true, new BookGroupSaveAction(db.getBookGroupDao(),
                new BookGroup[]{new BookGroup(1, "Reading", 0), new BookGroup(2, "Finished", 1)}, 0));
        Book first = new Book();
        first.setBookUrl("local://first");
        first.setName("First Book");
        first.setAuthor("Ann");
        first.setGroup(1);
        Book second = new Book();
        second.setBookUrl("local://second");
        second.setName("Second Book");
        second.setAuthor("Bo");
        second.setGroup(2);
        db.getBookDao().insert(first);
        db.getBookDao().insert(second);
        Book loose = new Book();
        loose.setBookUrl("local://loose");
        loose.setName("Loose Book");
        db.getBookDao().insert(loose);

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        BookshelfFragment shelf = (BookshelfFragment) activity.fragmentMap.get(activity.idBookshelf);
        ViewPager groups = shelf.requireView().findViewById(R.id.view_pager_bookshelf);
        TestLooper.await(() -> groups.getAdapter().getCount() == 3);
        // the "All" page first: the book in no group is on it
        assertEquals("All", groups.getAdapter().getPageTitle(0));
        assertEquals("Reading", groups.getAdapter().getPageTitle(1));
        assertEquals("Finished", groups.getAdapter().getPageTitle(2));
        String[] expected = {"Loose Book", "First Book", "Second Book"};
        for (int page = 0; page < 3; page++) {
            groups.setCurrentItem(page, false);
            ShadowLooper.idleMainLooper();
            long groupId = page == 0 ? -1L : page;
            BookList list = (BookList) shelf.getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof BookList && ((BookList) f).getGroupId() == groupId)
                    .findFirst().get();
            TestLooper.await(() -> list.getBooksAdapter().getItemCount() == (groupId < 0 ? 3 : 1));
            assertTrue(list.getBooksAdapter().getItems().stream().anyMatch(book -> book.getName().equals(expected[(int) Math.max(0, groupId)])));
        }
        groups.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        RecyclerView books = shelf.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BookList && ((BookList) f).getGroupId() == 1L).findFirst().get()
                .requireView().findViewById(R.id.rv_bookshelf);
        books.measure(0, 0);
        books.layout(0, 0, 480, 2000);
        books.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadBookActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("local://first", started.getStringExtra("bookUrl"));
    }

    @Test
    public void theShelfMenuUpdatesABooksCatalogAndItsNewChapterShowsAsUnread() throws Exception {
        BookSite site = new BookSite();
        try {
            BookSource source = site.cssSource();
            AppDb.get().getBookSourceDao().insert(source);
            Book book = new Book();
            book.setBookUrl(site.url() + "/book/1");
            book.setTocUrl(site.url() + "/book/1/toc");
            book.setOrigin(source.getBookSourceUrl());
            book.setName("Moon Tale");
            book.setAuthor("Ann Lee");
            book.setTotalChapterNum(3);
            book.setDurChapterIndex(2);
            book.setDurChapterTitle("Chapter 3");
            AppDb.get().getBookDao().insert(book);
            site.pages.put("/book/1/toc2", "<ul><li><a href='/chapter/3'>Chapter 3</a></li><li><a href='/chapter/4'>Chapter 4</a></li></ul>");

            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            BookshelfFragment shelf = (BookshelfFragment) activity.fragmentMap.get(activity.idBookshelf);
            shelf.onMenuItemSelected(new RoboMenuItem(R.id.menu_update_toc));
            TestLooper.await(() -> AppDb.get().getChapterDao().getChapterList(site.url() + "/book/1").size() == 4);
            // The update queue's service ends with the queue, idle, and the shelf shows no book updating
            TestLooper.await(() -> !TaskService.isRunning() && TaskService.idleState.getValue()
                    && activity.getViewModel().getUpdatingBooks().getValue().isEmpty());
            assertTrue(TaskQueueManager.INSTANCE.getQueue().getRecords().isEmpty());
            Book updated = AppDb.get().getBookDao().getBookByUrl(site.url() + "/book/1");
            assertEquals(4, updated.getTotalChapterNum());
            assertEquals(1, updated.getLastCheckCount());
            assertEquals(2, updated.getDurChapterIndex());
            BookList page = (BookList) shelf.getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof BookList).findFirst().get();
            TestLooper.await(() -> page.getBooksAdapter().getItemCount() == 1
                    && page.getBooksAdapter().getItem(0).getTotalChapterNum() == 4);
            RecyclerView books = page.requireView().findViewById(R.id.rv_bookshelf);
            books.measure(0, 0);
            books.layout(0, 0, 480, 2000);
            assertEquals(activity.getString(R.string.book_unread, 1),
                    ((TextView) books.getChildAt(0).findViewById(R.id.tv_unread)).getText().toString());
        } finally {
            site.close();
        }
    }

    /** The header's wait count follows the update queue: its books while they wait, 0 once all four are done. */
    @Test
    public void theWaitCountFallsToZeroOnceTheQueueIsDone() throws Exception {
        BookSite site = new BookSite();
        java.util.concurrent.CountDownLatch release = new java.util.concurrent.CountDownLatch(1);
        site.server.createContext("/held", exchange -> {
            try {
                release.await(30, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] body = "<ul><li><a href='/chapter/1'>Chapter 1</a></li></ul>".getBytes(java.nio.charset.StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        try {
            BookSource source = site.cssSource();
            AppDb.get().getBookSourceDao().insert(source);
            for (int i = 1; i <= 4; i++) {
                Book book = new Book();
                book.setBookUrl(site.url() + "/held/" + i);
                book.setTocUrl(site.url() + "/held/" + i);
                book.setOrigin(source.getBookSourceUrl());
                book.setName("Book " + i);
                AppDb.get().getBookDao().insert(book);
            }
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("showWaitUpCount", true).commit();
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            BookshelfFragment shelf = (BookshelfFragment) activity.fragmentMap.get(activity.idBookshelf);
            TestLooper.await(() -> shelf.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BookList
                    && ((BookList) f).getBooksAdapter().getItemCount() == 4));
            TextView header = shelf.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof BookList)
                    .findFirst().get().requireView().findViewById(R.id.shelf_header);
            shelf.onMenuItemSelected(new RoboMenuItem(R.id.menu_update_toc));
            TestLooper.await(() -> header.getText().toString().equals("4 waiting for an update"));
            // the books end together, the main thread not running between them
            release.countDown();
            for (int i = 0; i < 1200 && TaskService.isRunning(); i++) {
                Thread.sleep(25);
            }
            TestLooper.await(() -> header.getText().toString().equals("0 waiting for an update"));
        } finally {
            release.countDown();
            site.close();
        }
    }

    @Test
    public void discoveryListsSourcesWithEntriesAndTheRssPageOpensASourcesSorts() throws Exception {
        BookSite site = new BookSite();
        try {
            discovery(site);
        } finally {
            site.close();
        }
    }

    @Test
    public void exploreControlsKeepTheirValuesAndTheirActionsOpenTheUrlsMadeOfThem() throws Exception {
        BookSite site = new BookSite();
        try {
            BookSource source = site.cssSource();
            source.setExploreUrl("[{\"title\":\"Order: \",\"type\":\"toggle\",\"values\":[\"new\",\"hot\"],\"action\":\"'/' + result\"},"
                    + "{\"title\":\"Find\",\"type\":\"text\",\"action\":\"@js:'/' + infoMap.get(key)\"}]");
            AppDb.get().getBookSourceDao().insert(source);
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            ExploreFragment explore = (ExploreFragment) activity.fragmentMap.get(activity.idExplore);
            open(activity, R.id.menu_discovery, activity.idExplore);
            TestLooper.await(() -> explore.getAdapter().getItemCount() == 1);
            RecyclerView sources = explore.getViewBinding().rvFind;
            sources.measure(0, 0);
            sources.layout(0, 0, 480, 2000);
            sources.getChildAt(0).findViewById(R.id.tv_name).performClick();
            ShadowLooper.idleMainLooper();
            sources.layout(0, 0, 480, 2000);
            com.google.android.flexbox.FlexboxLayout kinds = sources.getChildAt(0).findViewById(R.id.flexbox);

            // The toggle steps to its next value, keeps it and opens the url its action makes of it
            TextView order = (TextView) kinds.getChildAt(0);
            assertEquals("Order: new", order.getText().toString());
            order.performClick();
            assertEquals("Order: hot", order.getText().toString());
            TestLooper.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent list = shadowOf(activity).getNextStartedActivity();
            assertEquals("/hot", list.getStringExtra("exploreUrl"));
            ExploreShowActivity show = Robolectric.buildActivity(ExploreShowActivity.class, list).setup().get();
            TestLooper.await(() -> show.getAdapter().getItemCount() == 1);
            assertEquals("Moon Tale", show.getAdapter().getItem(0).getName());
            // The menu adds the listed books to the shelf
            assertTrue(shadowOf(show).clickMenuItem(R.id.menu_add_all_to_bookshelf));
            TestLooper.await(() -> AppDb.get().getBookDao().getBookByUrl(show.getAdapter().getItem(0).getBookUrl()) != null);

            // The text input's action runs with the typed text once the typing pauses
            ((android.widget.EditText) kinds.getChildAt(1)).setText("new");
            TestLooper.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals("/new", shadowOf(activity).getNextStartedActivity().getStringExtra("exploreUrl"));
            assertEquals("hot", new io.legado.app.utils.InfoMap(source.getBookSourceUrl()).get("Order: "));
        } finally {
            site.close();
        }
    }

    private void discovery(BookSite site) throws Exception {
        BookSource source = site.cssSource();
        source.setExploreUrl("New::/new\nHot::/hot");
        BookSource plain = new BookSource();
        plain.setBookSourceUrl("https://plain.example");
        plain.setBookSourceName("No discovery");
        AppDb.get().getBookSourceDao().insert(source, plain);
        RssSource feed = new RssSource();
        feed.setSourceUrl("https://feed.example");
        feed.setSourceName("Feed");
        AppDb.get().getRssSourceDao().saveRssSources(feed);

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ExploreFragment explore = (ExploreFragment) activity.fragmentMap.get(activity.idExplore);
        open(activity, R.id.menu_discovery, activity.idExplore);
        TestLooper.await(() -> explore.getAdapter().getItemCount() == 1);
        RecyclerView sources = explore.getViewBinding().rvFind;
        sources.measure(0, 0);
        sources.layout(0, 0, 480, 2000);
        sources.getChildAt(0).findViewById(R.id.tv_name).performClick();
        ShadowLooper.idleMainLooper();
        sources.layout(0, 0, 480, 2000);
        assertEquals(0, explore.getAdapter().expandedPosition);
        com.google.android.flexbox.FlexboxLayout kinds = sources.getChildAt(0).findViewById(R.id.flexbox);
        assertEquals(2, kinds.getChildCount());
        View hot = kinds.getChildAt(1);
        assertEquals("Hot", ((TextView) hot).getText().toString());

        // The entry opens its books, read from the loopback site with the explore rule
        hot.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        hot.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 300, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExploreShowActivity.class.getName(), list.getComponent().getClassName());
        ExploreShowActivity show = Robolectric.buildActivity(ExploreShowActivity.class, list).setup().get();
        TestLooper.await(() -> show.getAdapter().getItemCount() == 1);
        assertEquals("Moon Tale", show.getAdapter().getItem(0).getName());

        View rss = open(activity, R.id.menu_rss, activity.idRss);
        RecyclerView feeds = rss.findViewById(R.id.recycler_view);
        TestLooper.await(() -> feeds.getAdapter().getItemCount() == 1);
        row(feeds, "Feed").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RssSortActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://feed.example", started.getStringExtra("sourceUrl"));
    }
}
