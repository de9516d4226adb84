package io.legado.app.ui.book.searchContent;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.cache.TypedHolder;

import base.BaseActivity;

import databinding.ActivitySearchContentBinding;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.Job;

import searchcontent.SearchContentAdapter;
import searchcontent.SearchResult;

/**
 * Full-text search in one book (intent extra "bookUrl"): a key submitted in the search view is
 * looked up in the book's cached chapters (every chapter of a local book), the hits listed as they
 * come with their count. Tapping a hit hands its chapter index ("index") and reading position
 * ("contentPosition") back to the reader as the result.
 */
public final class SearchContentActivity extends BaseActivity {
    /** Read by callers before they use the class; carries no state. */
    public static final int DEFAULT_VALUE = 0;

    private final Lazy<ActivitySearchContentBinding> binding =
            LazyKt.lazy(() -> ActivitySearchContentBinding.inflate(getLayoutInflater(), null, false));
    private final Lazy<SearchContentAdapter> adapter = LazyKt.lazy(() -> new SearchContentAdapter(this));
    /** The running search; a new key cancels it. */
    public Job searchJob;

    @Override
    public ActivitySearchContentBinding getBinding() {
        return binding.getValue();
    }

    public SearchContentViewModel getViewModel() {
        return new ViewModelProvider(this).get(SearchContentViewModel.class);
    }

    public SearchContentAdapter getAdapter() {
        return adapter.getValue();
    }

    public SearchView getSearchView() {
        return getBinding().searchView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (!getViewModel().initBook(getIntent().getStringExtra("bookUrl"))) {
            finish();
            return;
        }
        setTitle(getViewModel().book.getName());
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().recyclerView.setAdapter(getAdapter());
        getSearchView().setOnQueryTextListener(new TypedHolder(this, 21));
    }

    /** Back to the reader at the hit (a message row opens nothing). */
    public void openResult(SearchResult result) {
        if (result.chapterIndex < 0) {
            return;
        }
        setResult(RESULT_OK, new Intent()
                .putExtra("index", result.chapterIndex)
                .putExtra("contentPosition", result.queryIndexInChapter));
        finish();
    }
}
