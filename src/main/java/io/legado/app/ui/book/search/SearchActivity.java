package io.legado.app.ui.book.search;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.cache.TypedHolder;
import base.BaseActivity;
import browse.SearchModel;
import data.AppDb;
import databinding.ActivityBookSearchBinding;
import io.legado.app.data.entities.SearchKeyword;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Searches a key over the enabled book sources (intent "key" starts a search at once): the
 * merged results, the books found by more sources first, and the progress over the sources.
 * While the key is typed the searched keys holding it are listed over the results (a tap searches
 * one again); a submitted key is counted in them (TypedHolder 8).
 */
public class SearchActivity extends BaseActivity {
    /** Marker the callers read and drop. */
    public static final int FLAGS = 0;

    private final Lazy<ActivityBookSearchBinding> binding =
            LazyKt.lazy(() -> ActivityBookSearchBinding.inflate(getLayoutInflater(), null, false));
    private final Lazy<SearchModel> viewModel =
            LazyKt.lazy(() -> new ViewModelProvider(this).get(SearchModel.class));
    private SearchAdapter adapter;
    /** Whether the search was stopped by hand; a submitted key clears it. */
    public boolean manualStop;

    @Override
    public ActivityBookSearchBinding getBinding() {
        return binding.getValue();
    }

    public SearchModel getViewModel() {
        return viewModel.getValue();
    }

    public SearchView getSearchView() {
        return getBinding().searchView;
    }

    public SearchAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        ActivityBookSearchBinding b = getBinding();
        adapter = new SearchAdapter(this);
        b.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        b.recyclerView.setAdapter(adapter);
        b.searchView.setIconifiedByDefault(false);
        b.searchView.setOnQueryTextListener(new TypedHolder(this, 8));
        SearchModel model = getViewModel();
        model.scopeUrl = getIntent().getStringExtra("searchScope");
        model.searchBooksData.observe(this, books -> {
            adapter.setItems(books);
            upEmpty();
        });
        model.isSearchLiveData.observe(this, searching -> {
            b.searchProgress.setVisibility(searching ? View.VISIBLE : View.GONE);
            upEmpty();
        });
        model.progressData.observe(this, progress -> {
            b.searchProgress.setMax(Math.max(progress[1], 1));
            b.searchProgress.setProgress(progress[0]);
        });
        String key = getIntent().getStringExtra("key");
        if (key != null && savedInstanceState == null) {
            b.searchView.setQuery(key, true);
        }
    }

    /** Lists the searched keys holding key, the most used first, and shows them while there are any. */
    public void upHistory(String key) {
        List<SearchKeyword> keywords = AppDb.get().getSearchKeywordDao().search(key);
        LinearLayout history = getBinding().llHistory;
        history.removeAllViews();
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        for (SearchKeyword keyword : keywords) {
            TextView item = new TextView(this);
            item.setText(keyword.getWord());
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> getSearchView().setQuery(keyword.getWord(), true));
            history.addView(item);
        }
        openOrCloseHistory(!keywords.isEmpty());
    }

    /** Shows the history over the results, or hides it. */
    public void openOrCloseHistory(boolean open) {
        getBinding().llHistory.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    private void upEmpty() {
        boolean searching = Boolean.TRUE.equals(getViewModel().isSearchLiveData.getValue());
        getBinding().tvEmptyMsg.setVisibility(!searching && adapter.getItemCount() == 0
                && !getViewModel().searchKey.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
