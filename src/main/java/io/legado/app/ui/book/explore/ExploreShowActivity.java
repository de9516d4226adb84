package io.legado.app.ui.book.explore;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.book.coroutine.ToastUtils;
import app.task2.AddResult;
import app.task2.TaskRunnable;
import base.BaseActivity;
import com.shp.novelassistant.R;
import data.AppDb;
import databinding.ActivityExploreShowBinding;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.SearchBook;
import io.legado.app.ui.book.search.SearchAdapter;
import io.legado.app.ui.widget.recycler.LoadMoreView;
import app.autotask.ViewClickDispatcher;
import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Ref;
import vk.TxtTocRuleAdapter;

/**
 * The books of an explore entry (intent "exploreName", "sourceUrl", "exploreUrl"), page after page
 * as the list is scrolled to its end (the footer, LoadMoreView). The books are kept with the search
 * results, so a tap opens their info. The menu adds all the listed books to the shelf.
 */
public class ExploreShowActivity extends BaseActivity {
    /** Marker the callers read and drop. */
    public static final int FLAGS = 0;

    private final Lazy<ActivityExploreShowBinding> binding =
            LazyKt.lazy(() -> ActivityExploreShowBinding.inflate(getLayoutInflater(), null, false));
    private SearchAdapter adapter;
    private LoadMoreView loadMoreView;
    private TxtTocRuleAdapter explore;
    private int page = 1;
    private boolean hasMore = true;

    @Override
    public ActivityExploreShowBinding getBinding() {
        return binding.getValue();
    }

    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    public SearchAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setTitle(getIntent().getStringExtra("exploreName"));
        adapter = new SearchAdapter(this);
        loadMoreView = new LoadMoreView(this);
        loadMoreView.setOnClickListener(new ViewClickDispatcher(this, 19));
        RecyclerView list = getBinding().recyclerView;
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ConcatAdapter(adapter, new FooterAdapter(loadMoreView)));
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1)) {
                    loadData(false);
                }
            }
        });
        loadData(false);
    }

    /** Loads the next page, unless one is loading or the list has ended (retry loads again after an error). */
    public void loadData(boolean retry) {
        if (loadMoreView.isLoading || (!hasMore && !retry)) {
            return;
        }
        loadMoreView.setAutoLoading(true);
        String sourceUrl = getIntent().getStringExtra("sourceUrl");
        String exploreUrl = getIntent().getStringExtra("exploreUrl");
        int current = page;
        new Thread(() -> {
            List<SearchBook> books = null;
            String error = null;
            try {
                if (explore == null) {
                    BookSource source = AppDb.get().getBookSourceDao().getBookSource(sourceUrl);
                    explore = new TxtTocRuleAdapter(source, exploreUrl);
                }
                books = (List<SearchBook>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> explore.fetchPage(current, continuation));
                AppDb.get().getSearchBookDao().insert(books.toArray(new SearchBook[0]));
            } catch (Exception e) {
                error = e.getLocalizedMessage() == null ? e.toString() : e.getLocalizedMessage();
            }
            List<SearchBook> loaded = books;
            String message = error;
            runOnUiThread(() -> {
                if (isDestroyed()) {
                    return;
                }
                if (loaded == null) {
                    LoadMoreView.showError(loadMoreView, message);
                    return;
                }
                loadMoreView.stopLoad();
                // A page that adds no new book ends the list
                List<SearchBook> all = new ArrayList<>(adapter.getItems());
                int before = all.size();
                for (SearchBook book : loaded) {
                    if (all.stream().noneMatch(b -> b.getBookUrl().equals(book.getBookUrl()))) {
                        all.add(book);
                    }
                }
                hasMore = all.size() > before;
                page = current + 1;
                adapter.setItems(all);
            });
        }).start();
    }

    @Override
    public boolean onCompatCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.explore_show, menu);
        return true;
    }

    @Override
    public boolean onCompatOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add_all_to_bookshelf) {
            addAllToBookshelf();
            return true;
        }
        return super.onCompatOptionsItemSelected(item);
    }

    /** Adds the listed books to the shelf in one transaction (TaskRunnable 0) and tells how many were added. */
    private void addAllToBookshelf() {
        List<SearchBook> books = new ArrayList<>(adapter.getItems());
        new Thread(() -> {
            Ref.ObjectRef<AddResult> result = new Ref.ObjectRef<>();
            AppDb.get().runInTransaction(new TaskRunnable(result, 0, books));
            runOnUiThread(() -> ToastUtils.showToast(this,
                    getString(R.string.added_to_bookshelf, result.element.addedBooks.size(), result.element.total)));
        }).start();
    }

    /** The footer row holding the load-more view. */
    private static final class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final LoadMoreView view;

        FooterAdapter(LoadMoreView view) {
            this.view = view;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }
}
