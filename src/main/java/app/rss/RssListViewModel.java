package app.rss;

import android.app.Application;
import androidx.lifecycle.MutableLiveData;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;
import base.BaseViewModel;
import data.DatabasesKt;
import http.HttpClientHolder;
import io.legado.app.data.entities.RssArticle;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;
import okhttp3.Request;
import okhttp3.Response;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Pages of the stored articles of one RSS source sort (origin + sort), newest order first. A
 * reload first reads the sort's feed (url) and stores its new articles, keeping those already
 * stored with their read state. Each load posts a new state: a Loaded page or a LoadFailure; only
 * the latest state counts.
 */
public class RssListViewModel extends BaseViewModel {
    public static final int PAGE_SIZE = 20;
    private static final ExecutorService io = Executors.newSingleThreadExecutor();

    /** A loaded page: the whole list so far and whether more rows may follow. */
    public static final class Loaded extends LoadState {
        public final List<RssArticle> articles;
        public final boolean hasMore;

        public Loaded(List<RssArticle> articles, boolean hasMore) {
            this.articles = articles;
            this.hasMore = hasMore;
        }
    }

    public final MutableLiveData<LoadState> state = new MutableLiveData<>();
    public final List<RssArticle> articles = new ArrayList<>();
    public String origin = "";
    public String sort = "";
    /** The sort's feed; empty: only the stored articles are shown. */
    public String url = "";

    public RssListViewModel(Application application) {
        super(application);
    }

    /** Whether s is still the state last posted. */
    public boolean isLatest(LoadState s) {
        return state.getValue() == s;
    }

    /** Loads the next page, or the first one again when reload. */
    public void loadArticles(boolean reload) {
        String o = origin;
        String s = sort;
        String feed = url;
        int offset = reload ? 0 : articles.size();
        io.execute(() -> {
            try {
                if (reload && !feed.isEmpty()) {
                    DatabasesKt.getAppDb().getRssArticleDao().insert(fetch(feed, o, s).toArray(new RssArticle[0]));
                }
                List<RssArticle> page = queryPage(o, s, offset);
                synchronized (articles) {
                    if (reload) {
                        articles.clear();
                    }
                    articles.addAll(page);
                    state.postValue(new Loaded(new ArrayList<>(articles), page.size() >= PAGE_SIZE));
                }
            } catch (RuntimeException | IOException | XmlPullParserException e) {
                state.postValue(new LoadFailure(LoadFailure.Type.ERROR, e.getLocalizedMessage()));
            }
        });
    }

    private static List<RssArticle> fetch(String feed, String origin, String sort) throws IOException, XmlPullParserException {
        try (Response response = HttpClientHolder.get().newCall(new Request.Builder().url(feed).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException(response.code() + " " + feed);
            }
            return RssParser.parse(response.body().string(), origin, sort);
        }
    }

    private static List<RssArticle> queryPage(String origin, String sort, int offset) {
        return DBUtil.performBlocking(DatabasesKt.getAppDb(), true, false, connection -> {
            try (SQLiteStatement st = connection.prepare(
                    "SELECT * FROM rssArticles WHERE origin = ? AND sort = ? ORDER BY `order` DESC LIMIT ? OFFSET ?")) {
                st.bindText(1, origin);
                st.bindText(2, sort);
                st.bindLong(3, PAGE_SIZE);
                st.bindLong(4, offset);
                Map<String, Integer> c = new HashMap<>();
                for (int i = 0; i < st.getColumnCount(); i++) {
                    c.put(st.getColumnName(i), i);
                }
                List<RssArticle> list = new ArrayList<>();
                while (st.step()) {
                    RssArticle article = new RssArticle(text(st, c, "origin"), text(st, c, "sort"), text(st, c, "title"),
                            st.getLong(c.get("order")), text(st, c, "link"), text(st, c, "pubDate"),
                            text(st, c, "description"), text(st, c, "content"), text(st, c, "image"),
                            text(st, c, "group"), st.getLong(c.get("read")) != 0, text(st, c, "variable"));
                    article.setType((int) st.getLong(c.get("type")));
                    list.add(article);
                }
                return list;
            }
        });
    }

    private static String text(SQLiteStatement st, Map<String, Integer> c, String name) {
        int i = c.get(name);
        return st.isNull(i) ? null : st.getText(i);
    }
}
