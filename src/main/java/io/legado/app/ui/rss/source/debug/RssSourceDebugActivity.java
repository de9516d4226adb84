package io.legado.app.ui.rss.source.debug;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.lambda.AutoTaskManager;
import app.lambda.DebugLogListener;
import app.toc.rule.ProxyDispatcher;
import base.BaseActivity;
import com.shp.novelassistant.R;
import kotlin.Lazy;
import kotlin.LazyKt;
import rssdebug.RetryCallback;
import rssdebug.ViewScope;

/**
 * Debug screen of an RSS source (intent extra "key": the source's url). A key submitted in the
 * search view (the first commit's ProxyDispatcher 14) runs the source's debug on the debug channel
 * (AutoTaskManager); each line of the run is added to the log list as it comes.
 */
public final class RssSourceDebugActivity extends BaseActivity implements DebugLogListener {
    /** Read by callers before they use the class; carries no state. */
    public static final int companionMarker = 0;

    public final Lazy<RetryCallback> adapterLazy = LazyKt.lazy(RetryCallback::new);
    private final Lazy<View> root = LazyKt.lazy(() -> getLayoutInflater().inflate(R.layout.activity_rss_source_debug, null, false));
    private final Lazy<ViewScope> viewModel = LazyKt.lazy(() -> new ViewModelProvider(this).get(ViewScope.class));

    @Override
    public ViewBinding getBinding() {
        View view = root.getValue();
        return () -> view;
    }

    public ViewScope getViewModel() {
        return viewModel.getValue();
    }

    public SearchView getSearchView() {
        return root.getValue().findViewById(R.id.search_view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (!getViewModel().initData(getIntent().getStringExtra("key"))) {
            finish();
            return;
        }
        RecyclerView list = root.getValue().findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapterLazy.getValue());
        getSearchView().setOnQueryTextFocusChangeListener((v, hasFocus) -> setHistoryVisible(hasFocus));
        getSearchView().setOnQueryTextListener(new ProxyDispatcher(this, 14));
        setHistoryVisible(true);
    }

    /** Shows or hides the panel on what a key does. */
    public void setHistoryVisible(boolean visible) {
        root.getValue().findViewById(R.id.tv_history).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows or hides the progress bar of a run. */
    public void setLoading(boolean loading) {
        root.getValue().findViewById(R.id.progress_bar).setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void log(int state, String msg) {
        // Lines come from the IO pool; the views are touched on the main thread only
        runOnUiThread(() -> {
            adapterLazy.getValue().addLine(state == -1 ? "✗ " + msg : msg);
            if (state == 1000 || state == -1) {
                setLoading(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        AutoTaskManager.stopDebug(this);
        super.onDestroy();
    }
}
