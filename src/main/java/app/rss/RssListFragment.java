package app.rss;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.shp.novelassistant.R;
import io.legado.app.data.entities.RssArticle;
import io.legado.app.ui.widget.recycler.LoadMoreView;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

/**
 * The article list of one RSS source sort (arguments "origin" and "sort"): pull to refresh,
 * a load-more footer, and the stored articles page by page.
 */
public class RssListFragment extends Fragment {
    public static final KProperty[] delegatedProperties = {new PropertyReference1Impl(RssListFragment.class, "loadMoreView",
            "getLoadMoreView()Lio/legado/app/ui/widget/recycler/LoadMoreView;", 0)};

    private RssListViewModel viewModel;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreView loadMoreView;
    private final ArticleAdapter adapter = new ArticleAdapter();

    public RssListFragment() {
        super(R.layout.fragment_rss_articles);
    }

    public RssListViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(RssListViewModel.class);
            Bundle args = getArguments();
            if (args != null) {
                viewModel.origin = args.getString("origin", "");
                viewModel.sort = args.getString("sort", "");
            }
        }
        return viewModel;
    }

    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        loadMoreView = view.findViewById(R.id.load_more_view);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(() -> {
            if (!tryRefresh()) {
                refreshLayout.setRefreshing(false);
            }
        });
        getViewModel().state.observe(getViewLifecycleOwner(), this::onState);
        loadData(true);
    }

    public boolean isRefreshing() {
        return refreshLayout != null && refreshLayout.isRefreshing();
    }

    /** Starts a reload unless a load is running; false when declined. */
    public boolean tryRefresh() {
        if (loadMoreView == null || loadMoreView.isLoading) {
            return false;
        }
        loadData(true);
        return true;
    }

    /** Loads the next page, or the first one again when reload. */
    public void loadData(boolean reload) {
        loadMoreView.setAutoLoading(true);
        getViewModel().loadArticles(reload);
    }

    private void onState(LoadState state) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (state instanceof RssListViewModel.Loaded) {
            RssListViewModel.Loaded loaded = (RssListViewModel.Loaded) state;
            adapter.setArticles(loaded.articles);
            loadMoreView.stopLoad();
            if (!loaded.hasMore) {
                LoadMoreView.showError(loadMoreView, null);
            }
        } else if (state instanceof LoadFailure) {
            LoadMoreView.showError(loadMoreView, ((LoadFailure) state).message);
        }
    }

    /** Rows of title and date. */
    private static final class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<RssArticle> articles = new ArrayList<>();

        void setArticles(List<RssArticle> list) {
            articles.clear();
            articles.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RssArticle article = articles.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(article.getTitle());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(article.getPubDate());
        }

        @Override
        public int getItemCount() {
            return articles.size();
        }
    }
}
