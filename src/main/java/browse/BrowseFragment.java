package browse;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch4.CallbackDispatcher;
import binding.EmptyListBinding;
import com.shp.novelassistant.R;
import data.AppDb;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.SearchBook;
import io.legado.app.ui.widget.recycler.LoadMoreView;
import java.util.ArrayList;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import loading.PageLoadViewModel;

/**
 * A page of a book source's explore entry (arguments "sourceUrl" and "pageKey", the entry's explore
 * url): its books by name; a pull refreshes it (the first commit's CallbackDispatcher 21).
 */
public final class BrowseFragment extends Fragment {
    public final Lazy<PageLoadViewModel> viewModelDelegate = LazyKt.lazy(() -> new ViewModelProvider(this).get(PageLoadViewModel.class));
    public String pageKey;
    private EmptyListBinding binding;
    private SourceHolder sourceHolder;
    private final BookAdapter adapter = new BookAdapter();

    public BrowseFragment() {
        super(R.layout.fragment_rss_articles);
    }

    public static BrowseFragment newInstance(String sourceUrl, String pageKey) {
        BrowseFragment fragment = new BrowseFragment();
        Bundle args = new Bundle();
        args.putString("sourceUrl", sourceUrl);
        args.putString("pageKey", pageKey);
        fragment.setArguments(args);
        return fragment;
    }

    public EmptyListBinding binding() {
        return binding;
    }

    public SourceHolder sourceHolder() {
        return sourceHolder;
    }

    /** The books shown. */
    public List<SearchBook> getBooks() {
        return adapter.books;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageKey = requireArguments().getString("pageKey");
        sourceHolder = new SourceHolder(requireArguments().getString("sourceUrl"));
        binding = EmptyListBinding.bind(view);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(new CallbackDispatcher(this, 21));
        PageLoadViewModel viewModel = viewModelDelegate.getValue();
        viewModel.getBooks().observe(getViewLifecycleOwner(), books -> {
            binding.loadMoreView.stopLoad();
            adapter.setBooks(books);
        });
        viewModel.getError().observe(getViewLifecycleOwner(), message -> LoadMoreView.showError(binding.loadMoreView, message));
        PageLoadViewModel.reload(viewModel, sourceHolder.currentSource(), pageKey);
    }

    /** The source of the page, read from the database when asked. */
    public static final class SourceHolder {
        private final String sourceUrl;

        SourceHolder(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public BookSource currentSource() {
            return sourceUrl == null ? null : AppDb.get().getBookSourceDao().getBookSource(sourceUrl);
        }
    }

    private static final class BookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<SearchBook> books = new ArrayList<>();

        void setBooks(List<SearchBook> list) {
            books.clear();
            books.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(books.get(position).getName());
        }

        @Override
        public int getItemCount() {
            return books.size();
        }
    }
}
