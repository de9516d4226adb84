package io.legado.app.ui.book.source.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBinding;
import app.book.coroutine.ToastUtils;
import app.cache.TypedHolder;
import app.lambda.AutoTaskManager;
import app.lambda.DebugLogListener;
import base.BaseActivity;
import com.shp.novelassistant.R;
import data.AppDb;
import debug.SourceDebug;
import io.legado.app.data.entities.BookSource;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.Job;

/**
 * Debug screen of a book source (intent extra "key": the source's url). A key typed in the search
 * view is debugged (SourceDebug.startDebug: search, the first book's info, TOC and first chapter)
 * and each step's line is shown as it comes, through the debug channel (AutoTaskManager).
 */
public final class BookSourceDebugActivity extends BaseActivity implements DebugLogListener {
    /** Read by callers before they use the class; carries no state. */
    public static final int FLAGS = 0;

    private final Lazy<View> root = LazyKt.lazy(() -> getLayoutInflater().inflate(R.layout.activity_source_debug, null, false));
    private final StringBuilder logText = new StringBuilder();
    public String sourceUrl;
    public BookSource source;
    private Job job;

    @Override
    public ViewBinding getBinding() {
        View view = root.getValue();
        return () -> view;
    }

    public SearchView getSearchView() {
        return root.getValue().findViewById(R.id.search_view);
    }

    /** The log shown so far. */
    public String getLog() {
        return logText.toString();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        sourceUrl = getIntent().getStringExtra("key");
        source = sourceUrl == null ? null : AppDb.get().getBookSourceDao().getBookSource(sourceUrl);
        if (source == null) {
            finish();
            return;
        }
        getSearchView().setOnQueryTextFocusChangeListener((v, hasFocus) -> openOrCloseHelp(hasFocus));
        getSearchView().setOnQueryTextListener(new TypedHolder(this, 7));
        openOrCloseHelp(true);
    }

    /** Shows or hides the help on what a key can be. */
    public void openOrCloseHelp(boolean open) {
        root.getValue().findViewById(R.id.tv_help).setVisibility(open ? View.VISIBLE : View.GONE);
    }

    /** Debugs the source with key; a run still going is stopped first. */
    public void startSearch(String key) {
        if (job != null) {
            job.cancel(null);
        }
        AutoTaskManager.stopDebug(this);
        logText.setLength(0);
        ((TextView) root.getValue().findViewById(R.id.tv_log)).setText("");
        if (!AutoTaskManager.startDebug(this, sourceUrl)) {
            ToastUtils.showToast(this, getString(R.string.source_debug_busy));
            return;
        }
        job = SourceDebug.startDebug(LifecycleOwnerKt.getLifecycleScope(this), source, key.trim());
    }

    @Override
    public void log(int state, String msg) {
        // Lines come from the IO pool; the views are touched on the main thread only
        runOnUiThread(() -> {
            if (state == 20) {
                // fetched page bodies are not shown
                return;
            }
            if (logText.length() > 0) {
                logText.append('\n');
            }
            logText.append(state == -1 ? "✗ " + msg : msg);
            ((TextView) root.getValue().findViewById(R.id.tv_log)).setText(logText);
            ScrollView scroll = root.getValue().findViewById(R.id.scroll_view);
            scroll.post(() -> scroll.fullScroll(View.FOCUS_DOWN));
        });
    }

    @Override
    protected void onDestroy() {
        AutoTaskManager.stopDebug(this);
        super.onDestroy();
    }
}
