package io.legado.app.ui.book.source.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.shp.novelassistant.R;
import data.AppDb;
import data.BookSite;
import data.TestDb;
import data.TestLooper;
import io.legado.app.data.entities.BookSource;
import io.legado.app.service.CheckSourceService;
import app.lambda.AutoTaskManager;
import app.tasks.CheckResult;
import app.tasks.CheckState;
import app.tasks.SourceChecks;
import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;
import io.legado.app.ui.main.MainActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BookSourceActivityTest {
    private final BookSite site;

    public BookSourceActivityTest() throws Exception {
        site = new BookSite();
    }

    @After
    public void tearDown() throws Exception {
        site.close();
        TestDb.close();
    }

    /** The My page's "Book sources" entry opens the source list. */
    public static BookSourceActivity openFromMyPage() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.getBinding().bottomNavigationView.setSelectedItemId(R.id.menu_my_config);
        ShadowLooper.idleMainLooper();
        RecyclerView list = main.fragmentMap.get(main.idMy).requireView().findViewById(androidx.preference.R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        String title = main.getString(R.string.book_source);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.title);
            if (text != null && title.contentEquals(text.getText())) {
                list.getChildAt(i).performClick();
                Intent intent = shadowOf(main).getNextStartedActivity();
                assertEquals(BookSourceActivity.class.getName(), intent.getComponent().getClassName());
                return Robolectric.buildActivity(BookSourceActivity.class, intent).setup().get();
            }
        }
        throw new AssertionError("no entry " + title);
    }

    private static List<String> listed(BookSourceActivity activity) {
        List<String> names = new ArrayList<>();
        for (BookSource source : activity.getAdapter().items) {
            String group = source.getBookSourceGroup();
            names.add(source.getBookSourceName() + (group == null ? "" : " (" + group + ")") + (source.getEnabled() ? "" : " (off)"));
        }
        return names;
    }

    private static BookSource source(String url, String name, int order) {
        BookSource source = new BookSource();
        source.setBookSourceUrl(url);
        source.setBookSourceName(name);
        source.setCustomOrder(order);
        return source;
    }

    @Test
    public void sourcesImportedFromAFileAndAUrlAreSwitchedSortedAndDeletedInTheList() throws Exception {
        Gson gson = new Gson();
        File file = File.createTempFile("sources", ".json");
        BookSource css = site.cssSource();
        css.setBookSourceName("Beta");
        css.setCustomOrder(1);
        Files.write(file.toPath(), gson.toJson(List.of(css, source("http://c.example", "Charlie", 2))).getBytes(StandardCharsets.UTF_8));
        site.pages.put("/sources.json", gson.toJson(source("http://a.example", "Alpha", 3)));

        BookSourceActivity activity = openFromMyPage();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_import_local));
        Intent[] open = new Intent[1];
        TestLooper.await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null && Intent.ACTION_OPEN_DOCUMENT.equals(next.intent.getAction())) {
                open[0] = next.intent;
            }
            return open[0] != null;
        });
        shadowOf(activity).receiveResult(open[0], Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        TestLooper.await(() -> activity.getAdapter().getItemCount() == 2);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_import_onLine));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_view)).setText(site.url() + "/sources.json");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestLooper.await(() -> activity.getAdapter().getItemCount() == 3);
        // The engine's rules came in with the file's source
        BookSource stored = AppDb.get().getBookSourceDao().getBookSource(site.url());
        assertEquals("div.result", stored.getSearchRule().getBookList());
        assertEquals(List.of("Beta", "Charlie", "Alpha"), listed(activity));

        // A row's switch turns its source off; the selection bar turns it on again
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.getChildAt(1).findViewById(R.id.swt_enabled).performClick();
        TestLooper.await(() -> listed(activity).contains("Charlie (off)"));
        assertFalse(AppDb.get().getBookSourceDao().getBookSource("http://c.example").getEnabled());
        list.getChildAt(1).findViewById(R.id.cb_source).performClick();
        activity.onMenuItemClick(new RoboMenuItem(R.id.menu_enable_selection));
        TestLooper.await(() -> listed(activity).contains("Charlie"));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_sort_name));
        TestLooper.await(() -> listed(activity).equals(List.of("Alpha", "Beta", "Charlie")));
        // Charlie moved to the top of the manual order
        activity.onMenuItemClick(new RoboMenuItem(R.id.menu_top_sel));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_sort_manual));
        TestLooper.await(() -> listed(activity).equals(List.of("Charlie", "Beta", "Alpha")));

        // The selection bar's main action deletes the selected source
        activity.showDeleteConfirm();
        TestLooper.await(() -> listed(activity).equals(List.of("Beta", "Alpha")));
        assertEquals(2, AppDb.get().getBookSourceDao().getAll().size());
        assertTrue(activity.getAdapter().selected.isEmpty());
    }

    @Test
    public void aCheckPassesAWorkingSourceAndMarksOneWhoseSearchFindsNothingFailedWithItsMessage() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(SourceChecks.KEYWORD_KEY, "Tale").commit();
        site.pages.put("/search?key=Tale", "<div class='result'><a class='title' href='/book/1'>Moon Tale</a></div>");
        BookSource broken = site.cssSource();
        broken.setBookSourceUrl(site.url() + "/broken");
        broken.setBookSourceName("Broken");
        broken.setCustomOrder(1);
        broken.getSearchRule().setBookList("div.nothing");
        AppDb.get().getBookSourceDao().insert(site.cssSource(), broken);

        BookSourceActivity activity = openFromMyPage();
        TestLooper.await(() -> activity.getAdapter().getItemCount() == 2);
        activity.setSelectAll(true);
        activity.onMenuItemClick(new RoboMenuItem(R.id.menu_check_source));
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CheckSourceService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(CheckSourceService.class, start).create().startCommand(0, 1);
        TestLooper.await(() -> AutoTaskManager.results.size() == 2);

        CheckResult passed = (CheckResult) AutoTaskManager.results.get(site.url());
        assertEquals(passed.message, CheckState.PASSED, passed.state);
        CheckResult failed = (CheckResult) AutoTaskManager.results.get(site.url() + "/broken");
        assertEquals(CheckState.FAILED, failed.state);
        assertEquals("搜索失效 | // Error: 搜索结果为空 | 搜索结果为空", failed.message);
        BookSource marked = AppDb.get().getBookSourceDao().getBookSource(site.url() + "/broken");
        assertEquals("搜索失效", marked.getBookSourceGroup());
        assertEquals("// Error: 搜索结果为空", marked.getBookSourceComment());
        assertEquals(null, AppDb.get().getBookSourceDao().getBookSource(site.url()).getBookSourceGroup());
        TestLooper.await(() -> listed(activity).contains("Broken (搜索失效)"));
    }
    @Test
    public void aSourceEditedAfterTheCheckStartedIsNotCheckedAndIsRecordedAsNotCompleted() throws Exception {
        // the first searches wait until the test lets them go, so the sixth source is taken after its edit
        java.util.concurrent.CountDownLatch first = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.CountDownLatch release = new java.util.concurrent.CountDownLatch(1);
        java.util.List<String> searched = new java.util.concurrent.CopyOnWriteArrayList<>();
        site.server.createContext("/slow", exchange -> {
            searched.add(exchange.getRequestURI().getPath());
            first.countDown();
            try {
                release.await(10, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(200, 0);
            exchange.close();
        });
        BookSource[] sources = new BookSource[6];
        for (int i = 0; i < 6; i++) {
            sources[i] = site.cssSource();
            sources[i].setBookSourceUrl(site.url() + "/s" + i);
            sources[i].setBookSourceName("S" + i);
            sources[i].setCustomOrder(i);
            sources[i].setSearchUrl("/slow/" + i + "?key={{key}}");
        }
        AppDb.get().getBookSourceDao().insert(sources);

        BookSourceActivity activity = openFromMyPage();
        TestLooper.await(() -> activity.getAdapter().getItemCount() == 6);
        activity.setSelectAll(true);
        activity.onMenuItemClick(new RoboMenuItem(R.id.menu_check_source));
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(CheckSourceService.class, start).create().startCommand(0, 1);
        assertTrue(first.await(10, java.util.concurrent.TimeUnit.SECONDS));
        BookSource edited = AppDb.get().getBookSourceDao().getBookSource(site.url() + "/s5");
        edited.setLastUpdateTime(edited.getLastUpdateTime() + 1);
        AppDb.get().getBookSourceDao().update(edited);
        release.countDown();
        TestLooper.await(() -> AutoTaskManager.results.size() == 6);

        CheckResult skipped = (CheckResult) AutoTaskManager.results.get(site.url() + "/s5");
        assertEquals(new CheckResult(CheckState.NOT_COMPLETED, "书源已变更，校验结果未写回"), skipped);
        assertEquals(CheckState.FAILED, ((CheckResult) AutoTaskManager.results.get(site.url() + "/s4")).state);
        assertEquals(5, searched.size());
        assertEquals(null, AppDb.get().getBookSourceDao().getBookSource(site.url() + "/s5").getBookSourceGroup());
    }

    @Test
    public void aRowsMenuListsTheSourcesActionsAndItsSearchRunsInItAlone() throws Exception {
        BookSource first = site.cssSource();
        first.setBookSourceName("First");
        BookSource second = site.cssSource();
        second.setBookSourceUrl(site.url() + "/other");
        second.setBookSourceName("Second");
        second.setCustomOrder(1);
        AppDb.get().getBookSourceDao().insert(first, second);
        BookSourceActivity activity = openFromMyPage();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestLooper.await(() -> activity.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        popup2.PopupMenuBuilder menu = new popup2.PopupMenuBuilder();
        new ui.MultiActionLambda(activity.getAdapter(), 24, new io.legado.app.data.entities.BookSourcePart(first.getBookSourceUrl(), 0, 0, false)).invoke(menu);
        List<String> titles = new ArrayList<>();
        for (popup2.PopupMenuBuilder.Item item : menu.items) {
            titles.add(item.title + (item.enabled ? "" : " (off)"));
        }
        assertEquals(List.of("Edit", "Move to top", "Login (off)", "Search", "Refresh", "Delete"), titles);
        assertEquals(java.util.Set.of("delete"), menu.highlightKeys);
        list.getChildAt(0).findViewById(R.id.iv_menu_more).performClick();
        activity.onItemMenu(activity.getAdapter().getItem(0), "search");
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(io.legado.app.ui.book.search.SearchActivity.class.getName(), search.getComponent().getClassName());
        io.legado.app.ui.book.search.SearchActivity screen = Robolectric.buildActivity(io.legado.app.ui.book.search.SearchActivity.class, search).setup().get();
        List<BookSource> scoped = screen.getViewModel().getScope().getSources();
        assertEquals(1, scoped.size());
        assertEquals(first.getBookSourceUrl(), scoped.get(0).getBookSourceUrl());
    }

    /** ViewClickDispatcher 8 shows app.bottombar.BookSourceDialog: the names of the listed sources. */
    @Test
    public void theSourceDialogListsTheSourcesNames() throws Exception {
        AppDb.get().getBookSourceDao().insert(source("http://a.example", "Alpha", 1), source("http://b.example", "Beta", 2));
        BookSourceActivity activity = openFromMyPage();
        TestLooper.await(() -> activity.getAdapter().getItemCount() == 2);

        new app.autotask.ViewClickDispatcher(activity, 8).onClick(new View(activity));
        ShadowLooper.idleMainLooper();
        app.bottombar.BookSourceDialog dialog = (app.bottombar.BookSourceDialog) activity.getSupportFragmentManager().findFragmentByTag("BookSourceDialog");
        assertEquals(List.of("Alpha", "Beta"), dialog.names);
    }
}
