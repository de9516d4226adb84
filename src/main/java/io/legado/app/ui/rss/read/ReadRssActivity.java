package io.legado.app.ui.rss.read;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import base.BaseActivity;
import com.shp.novelassistant.R;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Reads one RSS article in a web view. Intent extras: "origin" (the source url), "title" and
 * "link" (the page to open), "html" (a page given as text, shown instead of link) and "sort" (the article's sort). The menu adds the article to the
 * favorites or removes it.
 */
public final class ReadRssActivity extends BaseActivity {
    private static final ExecutorService io = Executors.newSingleThreadExecutor();
    private final Lazy<View> root = LazyKt.lazy(() -> getLayoutInflater().inflate(R.layout.activity_rss_read, null, false));
    private final Lazy<ReadRssViewModel> model = LazyKt.lazy(() -> new ViewModelProvider(this).get(ReadRssViewModel.class));

    /** Opens an article of a source's sort. */
    public static void start(Context context, String origin, String title, String link, String sort) {
        Intent intent = new Intent(context, ReadRssActivity.class);
        intent.putExtra("origin", origin);
        intent.putExtra("title", title);
        intent.putExtra("link", link);
        intent.putExtra("sort", sort);
        context.startActivity(intent);
    }

    @Override
    public ViewBinding getBinding() {
        View view = root.getValue();
        return () -> view;
    }

    public ReadRssViewModel getViewModel() {
        return model.getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        String origin = getIntent().getStringExtra("origin");
        // The source lookup reads the database, so it runs off the main thread
        String link = getIntent().getStringExtra("link");
        io.execute(() -> {
            getViewModel().loadSource(origin);
            getViewModel().loadStar(origin, link);
            runOnUiThread(this::invalidateOptionsMenu);
        });
        String html = getIntent().getStringExtra("html");
        if (html != null) {
            WebView webView = root.getValue().findViewById(R.id.web_view);
            webView.loadDataWithBaseURL(origin, html, "text/html", "utf-8", null);
        } else if (link != null) {
            WebView webView = root.getValue().findViewById(R.id.web_view);
            webView.loadUrl(link);
        }
    }

    @Override
    public boolean onCompatCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.rss_read, menu);
        menu.findItem(R.id.menu_rss_star).setTitle(getViewModel().star != null ? R.string.rss_unstar : R.string.rss_star);
        return true;
    }

    @Override
    public boolean onCompatOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_rss_star) {
            String origin = getIntent().getStringExtra("origin");
            String title = getIntent().getStringExtra("title");
            String link = getIntent().getStringExtra("link");
            if (origin != null && link != null) {
                io.execute(() -> {
                    getViewModel().toggleStar(origin, title, link);
                    runOnUiThread(this::invalidateOptionsMenu);
                });
            }
            return true;
        }
        return super.onCompatOptionsItemSelected(item);
    }
}
