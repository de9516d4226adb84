package io.legado.app.ui.book.search;

import android.os.Bundle;
import android.view.View;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import base.BaseActivity;
import browse.SearchModel;
import databinding.ActivityBookSearchBinding;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Searches a key over the enabled book sources (intent "key" starts a search at once): the
 * merged results, the books found by more sources first, and the progress over the sources.
 */
public class SearchActivity extends BaseActivity {
    /** Marker the callers read and drop. */
    public static final int FLAGS = 0;

    private final Lazy<ActivityBookSearchBinding> binding =
            LazyKt.lazy(() -> ActivityBookSearchBinding.inflate(getLayoutInflater(), null, false));
    private final Lazy<SearchModel> viewModel =
            LazyKt.lazy(() -> new ViewModelProvider(this).get(SearchModel.class));
    private SearchAdapter adapter;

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
        b.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                getSearchView().clearFocus();
                getViewModel().search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        SearchModel model = getViewModel();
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

    private void upEmpty() {
        boolean searching = Boolean.TRUE.equals(getViewModel().isSearchLiveData.getValue());
        getBinding().tvEmptyMsg.setVisibility(!searching && adapter.getItemCount() == 0
                && !getViewModel().searchKey.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
