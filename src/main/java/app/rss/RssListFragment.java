package app.rss;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.ui.dispatch.DispatchCallback;
import binding.EmptyListBinding;
import com.bumptech.glide.Glide;
import com.shp.novelassistant.R;
import io.legado.app.data.entities.RssArticle;
import io.legado.app.ui.widget.recycler.LoadMoreView;
import java.util.ArrayList;
import java.util.List;
import jj.ImageTargetA;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

/**
 * The article list of one RSS source sort (arguments "origin", "sort" and "url", the sort's feed):
 * pull to refresh reads the feed again, the next page loads at the end of the list or on a tap of
 * the load-more footer, and an article opens through AppUtils.openArticle (its read record stored).
 * Article images load through Glide.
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
                viewModel.url = args.getString("url", "");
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
        EmptyListBinding binding = EmptyListBinding.bind(view);
        refreshLayout = binding.refreshLayout;
        loadMoreView = binding.loadMoreView;
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (!view.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        loadMoreView.setOnClickListener(v -> loadMore());
        refreshLayout.setOnRefreshListener(new DispatchCallback(this, 5, binding));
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

    /** Loads the next page unless a load is running or the last page is shown. */
    public void loadMore() {
        LoadState state = getViewModel().state.getValue();
        if (!loadMoreView.isLoading && state instanceof RssListViewModel.Loaded && ((RssListViewModel.Loaded) state).hasMore) {
            loadData(false);
        }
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

    /** Rows of image, title and date; a row opens its article. */
    private final class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<RssArticle> articles = new ArrayList<>();

        void setArticles(List<RssArticle> list) {
            articles.clear();
            articles.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageTargetA binding = ImageTargetA.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(binding.getRoot()) { };
            binding.getRoot().setTag(binding);
            binding.getRoot().setOnClickListener(v -> {
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    app.util2.AppUtils.openArticle(RssListFragment.this, articles.get(position),
                            ((io.legado.app.ui.rss.article.RssSortActivity) requireActivity()).getViewModel().rssSource);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RssArticle article = articles.get(position);
            ImageTargetA binding = (ImageTargetA) holder.itemView.getTag();
            binding.tvTitle.setText(article.getTitle());
            binding.tvPubDate.setText(article.getPubDate());
            String image = article.getImage();
            if (image == null || image.trim().isEmpty()) {
                binding.view.setVisibility(View.GONE);
            } else {
                Glide.with(binding.view).load(image).listener(new ImageLoadListener(binding, 0)).into(binding.view);
            }
        }

        @Override
        public int getItemCount() {
            return articles.size();
        }
    }
}
