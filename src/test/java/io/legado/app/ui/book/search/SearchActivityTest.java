package io.legado.app.ui.book.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import bookshelf.BookshelfFragment;
import com.shp.novelassistant.R;
import config.AppConfig;
import data.AppDb;
import data.BookSite;
import data.TestDb;
import data.TestLooper;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.SearchBook;
import io.legado.app.data.entities.rule.SearchRule;
import io.legado.app.data.entities.rule.TocRule;
import io.legado.app.ui.book.info.BookInfoActivity;
import io.legado.app.ui.book.read.ReadBookActivity;
import io.legado.app.ui.main.MainActivity;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private final BookSite site;

    public SearchActivityTest() throws Exception {
        site = new BookSite();
    }

    @After
    public void tearDown() throws Exception {
        site.close();
        TestDb.close();
    }

    /** From the shelf's menu: a key searched over two sources gives merged, saved results. */
    /** The book info page of the result "Moon Tale", opened by tapping its row. */
    private static BookInfoActivity openTale(SearchActivity activity) {
        RecyclerView list = activity.getBinding().recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        int tale = 0;
        while (!activity.getAdapter().getItems().get(tale).getName().equals("Moon Tale")) {
            tale++;
        }
        list.getChildAt(tale).performClick();
        return Robolectric.buildActivity(BookInfoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    private SearchActivity search(String key) throws Exception {
        return search(key, site.cssSource(), site.jsonSource());
    }

    private SearchActivity search(String key, BookSource... sources) throws Exception {
        AppDb.get().getBookSourceDao().insert(sources);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        BookshelfFragment shelf = (BookshelfFragment) main.fragmentMap.get(main.idBookshelf);
        shelf.onMenuItemSelected(new RoboMenuItem(R.id.menu_search));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        activity.getSearchView().setQuery(key, true);
        TestLooper.await(() -> !activity.getViewModel().isSearchLiveData.getValue() && activity.getAdapter().getItemCount() == 2);
        return activity;
    }

    @Test
    public void aKeyIsSearchedOverTheEnabledSourcesAndTheResultsAreMergedRankedAndSaved() throws Exception {
        SearchActivity activity = search("Moon");
        List<SearchBook> books = activity.getAdapter().getItems();
        // Moon Tale, found by both sources, comes before Moon Song; Sun Song does not hold the key
        assertEquals("Moon Tale", books.get(0).getName());
        assertEquals(2, books.get(0).getOrigins().size());
        assertEquals("Moon Song", books.get(1).getName());
        assertNotNull(AppDb.get().getSearchBookDao().getSearchBook(site.url() + "/book/2"));
        assertEquals(activity.getViewModel().progressData.getValue()[1], activity.getViewModel().progressData.getValue()[0]);
    }

    @Test
    public void aKeyIsSentWholeInTheSearchUrl() throws Exception {
        // "&" and the spaces are encoded, so the server reads the one key and finds both books
        site.pages.put("/search?key=Tom%20%26%20Jerry", "<div class='result'><a class='title' href='/book/5'>Tom & Jerry</a></div>"
                + "<div class='result'><a class='title' href='/book/6'>Tom & Jerry Kids</a></div>");
        SearchActivity activity = search("Tom & Jerry", site.cssSource());
        assertEquals("Tom & Jerry", activity.getAdapter().getItems().get(0).getName());
    }

    @Test
    public void aJsSourcesSearchScriptFindsItsBooksAmongTheResults() throws Exception {
        SearchActivity activity = search("Moon", site.cssSource(), site.jsSource());
        SearchBook tale = activity.getAdapter().getItems().get(0);
        assertEquals("Moon Tale", tale.getName());
        assertTrue(tale.getOrigins().contains(site.url() + "/js"));
        assertEquals("Ann Lee", AppDb.get().getSearchBookDao().getSearchBook(site.url() + "/book/1").getAuthor());
    }

    @Test
    public void aScriptsBookKeepsOnlyATypeMadeOfBookTypeFlags() throws Exception {
        BookSource source = site.jsSource();
        source.setMainJs("function search(key, page) {\n"
                + "  return [{name: 'Moon Tale', bookUrl: '" + site.url() + "/book/1', type: 64},"
                + " {name: 'Moon Song', bookUrl: '" + site.url() + "/book/2', type: 1}];\n"
                + "}");
        search("Moon", source);
        assertEquals(64, AppDb.get().getSearchBookDao().getSearchBook(site.url() + "/book/1").getType());
        // 1 is no book-type flag: the source's type (text) is used
        assertEquals(8, AppDb.get().getSearchBookDao().getSearchBook(site.url() + "/book/2").getType());
    }

    @Test
    public void aJsSourcesResultShowsTheChaptersItsGetChaptersScriptGives() throws Exception {
        BookSource source = site.jsSource();
        source.setMainJs("function search(key, page) {\n"
                + "  return [{name: 'Moon Tale', bookUrl: '" + site.url() + "/book/1'}, {name: 'Moon Song', bookUrl: '" + site.url() + "/book/2'}];\n"
                + "}\nfunction getChapters(book) {\n"
                + "  return [{title: 'One', url: 'c/1'}, {title: '', url: 'c/x'}, {title: 'Two', url: 'c/2'}];\n"
                + "}");
        SearchActivity activity = search("Moon", source);
        RecyclerView list = activity.getBinding().recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.getChildAt(0).performClick();
        BookInfoActivity info = Robolectric.buildActivity(BookInfoActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TestLooper.await(() -> info.chapters != null);
        // The chapter without a title is dropped; the others are numbered in a row
        assertEquals(2, info.chapters.size());
        assertEquals("Two", info.chapters.get(1).getTitle());
        assertEquals(1, info.chapters.get(1).getIndex());
        // Its url is read against the book's TOC url, here the book page
        assertEquals(site.url() + "/book/c/2", info.chapters.get(1).getUrl());
    }

    @Test
    public void aRuleSplitsOnlyOutsideBracketsAndATemplateScriptMayHoldBraces() throws Exception {
        BookSource source = site.jsonSource();
        source.setRuleSearch(new SearchRule("$.data[?(@.id > 0 && @.writer == 'Ann Lee')]", "{{ ({t: {v: 'Moon'}}).t.v }} Tale",
                "$.writer", null, null, null, null, "$.id@js:'" + site.url() + "/book/' + result", null, null));
        SearchActivity activity = search("Moon", site.cssSource(), source);
        SearchBook tale = activity.getAdapter().getItems().get(0);
        assertEquals("Moon Tale", tale.getName());
        assertTrue(tale.getOrigins().contains(site.url() + "/api"));
    }

    /** A JS source whose search reads two result pages with one java.ajaxAll; each book tells its page. */
    private BookSource ajaxAllSource() {
        site.pages.put("/api/search?q=Moon&p=2", "{\"data\":[{\"title\":\"Moon Song\",\"writer\":\"Bo\",\"id\":2}]}");
        BookSource source = site.jsSource();
        source.setMainJs("function search(key, page) {\n"
                + "  var res = java.ajaxAll(['" + site.url() + "/api/search?q=' + key, '" + site.url() + "/api/search?q=' + key + '&p=2']);\n"
                + "  var books = [];\n"
                + "  for (var i = 0; i < res.length; i++) {\n"
                + "    JSON.parse(res[i].body).data.forEach(function (b) {\n"
                + "      books.push({name: b.title, author: b.writer, kind: 'page ' + i, bookUrl: '" + site.url() + "/book/' + b.id});\n"
                + "    });\n"
                + "  }\n"
                + "  return books;\n"
                + "}");
        return source;
    }

    @Test
    public void aJsSourcesSearchReadsSeveralPagesAtOnceWithAjaxAllInTheirOrder() throws Exception {
        search("Moon", ajaxAllSource());
        assertEquals("page 0", AppDb.get().getSearchBookDao().getSearchBook(site.url() + "/book/1").getKind());
        assertEquals("page 1", AppDb.get().getSearchBookDao().getSearchBook(site.url() + "/book/2").getKind());
        // A book naming no type takes the text flag of the source's type 0 (read where no other source
        // saves the same url: the last source to save a url decides its stored row)
        assertEquals(8, AppDb.get().getSearchBookDao().getSearchBook(site.url() + "/book/1").getType());
    }

    @Test
    public void withOneThreadAjaxAllReadsThePagesOneByOne() throws Exception {
        int threads = AppConfig.threadCount;
        AppConfig.threadCount = 1;
        try {
            search("Moon", ajaxAllSource());
        } finally {
            AppConfig.threadCount = threads;
        }
        assertEquals("page 0", AppDb.get().getSearchBookDao().getSearchBook(site.url() + "/book/1").getKind());
        assertEquals("page 1", AppDb.get().getSearchBookDao().getSearchBook(site.url() + "/book/2").getKind());
    }

    @Test
    public void aSourceWhoseTocRuleMatchesNothingHasItsStepRefusedOnTheBooksPage() throws Exception {
        BookSource source = site.cssSource();
        source.setRuleToc(new TocRule("ol li a", "@text", "@href", null, null, null));
        SearchActivity activity = search("Moon", source);
        BookInfoActivity info = openTale(activity);
        TestLooper.await(() -> "The table of contents is empty".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(info.chapters);
    }

    @Test
    public void aResultIsReadFromItsSourceAddedToTheShelfAndReadInTheReader() throws Exception {
        SearchActivity activity = search("Moon");
        RecyclerView list = activity.getBinding().recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.getChildAt(0).performClick();
        Intent infoIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), infoIntent.getComponent().getClassName());
        BookInfoActivity info = Robolectric.buildActivity(BookInfoActivity.class, infoIntent).setup().get();
        // The chapters are read on a background thread before the screen shows the book
        TestLooper.await(() -> info.chapters != null && ((TextView) info.findViewById(R.id.tv_intro)).length() > 0);
        assertEquals("A tale.", ((TextView) info.findViewById(R.id.tv_intro)).getText().toString());

        info.onOptionsItemSelected(new RoboMenuItem(R.id.menu_add_to_shelf));
        TestLooper.await(() -> AppDb.get().getChapterDao().getChapterList(site.url() + "/book/1").size() == 3);
        Book onShelf = AppDb.get().getBookDao().getBookByUrl(site.url() + "/book/1");
        assertEquals(0, onShelf.getType() & 1024);

        info.onOptionsItemSelected(new RoboMenuItem(R.id.menu_read));
        TestLooper.await(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent readIntent = shadowOf(info).getNextStartedActivity();
        assertEquals(ReadBookActivity.class.getName(), readIntent.getComponent().getClassName());
        ReadBookActivity reader = Robolectric.buildActivity(ReadBookActivity.class, readIntent).setup().get();
        TestLooper.await(() -> reader.getBinding().readView.getCurPage().getTextPage().getText().contains("Third paragraph."));
        assertTrue(reader.getBinding().readView.getCurPage().getTextPage().getText().contains("First paragraph."));
    }

    @Test
    public void aPullOnTheBookInfoReadsTheBookAgainFromItsSource() throws Exception {
        SearchActivity activity = search("Moon");
        RecyclerView list = activity.getBinding().recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.getChildAt(0).performClick();
        BookInfoActivity info = Robolectric.buildActivity(BookInfoActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView intro = info.findViewById(R.id.tv_intro);
        TestLooper.await(() -> "A tale.".equals(intro.getText().toString()));
        site.pages.put("/book/1", site.pages.get("/book/1").replace("A tale.", "A longer tale."));
        // The pull listener the swipe layout calls when the user pulls the screen down
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(info.getBinding().refreshLayout)).onRefresh();
        TestLooper.await(() -> "A longer tale.".equals(intro.getText().toString()));
    }

    @Test
    public void aWebFileBookIsDownloadedAddedToTheShelfAsALocalBookAndRead() throws Exception {
        BookSource source = site.cssSource();
        source.setBookSourceType(128);
        source.getRuleBookInfo().setDownloadUrls("a.download@href");
        SearchActivity activity = search("Moon", source);
        BookInfoActivity info = openTale(activity);
        TestLooper.await(() -> ((TextView) info.findViewById(R.id.tv_intro)).length() > 0);
        assertNull(info.chapters);

        info.onOptionsItemSelected(new RoboMenuItem(R.id.menu_read));
        TestLooper.await(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent readIntent = shadowOf(info).getNextStartedActivity();
        Book local = AppDb.get().getBookDao().getBookByUrl(readIntent.getStringExtra("bookUrl"));
        assertEquals("loc_book", local.getOrigin());
        assertEquals("Moon Tale", local.getName());
        ReadBookActivity reader = Robolectric.buildActivity(ReadBookActivity.class, readIntent).setup().get();
        TestLooper.await(() -> reader.getBinding().readView.getCurPage().getTextPage().getText().contains("月光下的故事"));
    }

    @Test
    public void aResultMovedToAnotherSourceIsAddedToTheShelfWithTheNewSourcesChapters() throws Exception {
        BookSource second = site.secondSource();
        SearchActivity activity = search("Moon", site.cssSource(), second);
        BookInfoActivity info = openTale(activity);
        TestLooper.await(() -> info.chapters != null && info.book != null);

        info.onOptionsItemSelected(new RoboMenuItem(R.id.menu_change_source));
        ShadowLooper.idleMainLooper();
        app.book.fetch.ChangeSourceDialog dialog =
                (app.book.fetch.ChangeSourceDialog) info.getSupportFragmentManager().findFragmentByTag("changeSource");
        // Only the first source's result is stored: the dialog's search button searches the sources again
        dialog.onMenuItemClick(dialog.getBinding().toolbar.getMenu().findItem(R.id.menu_start_stop));
        TestLooper.await(() -> dialog.getAdapter().getItemCount() == 2 && !dialog.getViewModel().isSearching.getValue());
        int other = dialog.getAdapter().getItems().get(0).getOrigin().equals(second.getBookSourceUrl()) ? 0 : 1;
        RecyclerView found = dialog.getBinding().recyclerView;
        found.measure(0, 0);
        found.layout(0, 0, 480, 2000);
        found.getChildAt(other).performClick();
        TestLooper.await(() -> second.getBookSourceUrl().equals(info.book.getOrigin()));

        info.onOptionsItemSelected(new RoboMenuItem(R.id.menu_add_to_shelf));
        TestLooper.await(() -> AppDb.get().getChapterDao().getChapterList(site.url() + "/b2/book/7").size() == 4);
    }
}
