package bookshelf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.book.coroutine.BatchDelayReporter;
import app.comparators.EntryComparator;
import app.reader2.StyleActionDispatcher;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.shp.novelassistant.R;
import config.AppConfig;
import data.AppDb;
import databinding.BookshelfRefreshBinding;
import home.MainViewModel;
import io.legado.app.data.entities.Book;
import io.legado.app.ui.main.MainActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import kotlin.Unit;
import kotlinx.coroutines.flow.FlowKt;
import ui.BindingFactory;

/**
 * The books of one shelf group ("groupId"; a negative id lists all books) in the page's own sort,
 * else the stored "bookshelfSort" (as the paged shelf sorts: 0 most recently read first, 1 latest
 * update first, 2 by name, 3 the manual order, 4 latest of read and update first, 5 by author; the
 * first commit's StyleActionDispatcher 11 and 12 compare names and authors), as a list ("bookshelfLayout" below 2) or a grid of layout + 1 columns, in the
 * first commit's page binding (ui.BindingFactory 12). As the layout dialog's switches ask, the fast
 * scroller shows, and above the books the shelf statistics, how many wait for an update and the
 * book read last (a tap opens it). A pull updates the catalogs.
 */
public class BookList extends Fragment {
    private BookshelfRefreshBinding binding;
    /** The book read last, shown in the header; null when not shown. */
    private Book recent;
    private BooksAdapter booksAdapter;
    private List<Book> books = new ArrayList<>();
    /**
     * The page's own sort (the values of "bookshelfSort"), kept in its arguments as "bookSort" (the
     * first commit's ActionRunnable 13); -1 follows the stored one.
     */
    public int bookSort = -1;

    public static BookList newInstance(long groupId) {
        Bundle args = new Bundle();
        args.putLong("groupId", groupId);
        BookList page = new BookList();
        page.setArguments(args);
        return page;
    }

    public long getGroupId() {
        return requireArguments().getLong("groupId", -1L);
    }

    public BooksAdapter getBooksAdapter() {
        return booksAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bookshelf_refresh, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding = (BookshelfRefreshBinding) new BindingFactory(12).invoke(this);
        booksAdapter = new BooksAdapter(requireContext());
        bookSort = requireArguments().getInt("bookSort", -1);
        int layout = BatchDelayReporter.getPrefInt(0, requireContext(), "bookshelfLayout");
        MainViewModel mainViewModel = ((MainActivity) requireActivity()).getViewModel();
        if (layout < 2) {
            binding.rvBookshelf.setLayoutManager(new LinearLayoutManager(requireContext()));
            binding.rvBookshelf.setRecycledViewPool(mainViewModel.getListPool());
        } else {
            binding.rvBookshelf.setLayoutManager(new GridLayoutManager(requireContext(), layout + 1));
            binding.rvBookshelf.setRecycledViewPool(mainViewModel.getGridPool());
        }
        binding.rvBookshelf.setAdapter(booksAdapter);
        FlowKt.launchIn(FlowKt.onEach(AppDb.get().getBookDao().flowByGroup(getGroupId()), (list, continuation) -> {
            books = (List<Book>) list;
            upSort();
            return Unit.INSTANCE;
        }), LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()));
        LiveEventBus.get("bookshelfRefresh").observe(getViewLifecycleOwner(), o -> {
            booksAdapter.notifyDataSetChanged();
            upHeader();
        });
        mainViewModel.getUpdatingBooks().observe(getViewLifecycleOwner(), urls -> upHeader());
        binding.refreshLayout.setOnRefreshListener(() -> {
            mainViewModel.upAllBookToc();
            binding.refreshLayout.setRefreshing(false);
        });
        binding.shelfHeader.getRoot().setOnClickListener(v -> {
            if (recent != null) {
                booksAdapter.openBook(recent);
            }
        });
    }

    /** The fast scroller and the header's lines, as the layout dialog's switches ask. */
    private void upHeader() {
        binding.fastScroller.setVisibility(BatchDelayReporter.getPrefBoolean(requireContext(), "showBookshelfFastScroller", false) ? View.VISIBLE : View.GONE);
        List<String> lines = new ArrayList<>();
        if (BatchDelayReporter.getPrefBoolean(requireContext(), "showBookshelfStats", false)) {
            int unread = 0;
            for (Book book : books) {
                unread += Math.max(0, book.getTotalChapterNum() - book.getDurChapterIndex() - 1);
            }
            lines.add(getString(R.string.bookshelf_stats, books.size(), unread));
        }
        if (BatchDelayReporter.getPrefBoolean(requireContext(), "showWaitUpCount", false)) {
            Set<String> updating = ((MainActivity) requireActivity()).getViewModel().getUpdatingBooks().getValue();
            int waiting = 0;
            for (Book book : books) {
                waiting += updating != null && updating.contains(book.getBookUrl()) ? 1 : 0;
            }
            lines.add(getString(R.string.bookshelf_wait_up_count, waiting));
        }
        recent = null;
        if (BatchDelayReporter.getPrefBoolean(requireContext(), "showBookshelfRecentReading", false)) {
            for (Book book : books) {
                if (book.getDurChapterTime() > 0 && (recent == null || book.getDurChapterTime() > recent.getDurChapterTime())) {
                    recent = book;
                }
            }
            if (recent != null) {
                lines.add(getString(R.string.bookshelf_recent_reading, recent.getName()));
            }
        }
        TextView header = (TextView) binding.shelfHeader.getRoot();
        header.setText(String.join("\n", lines));
        header.setVisibility(lines.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Shows the group's books in the page's own sort, else the stored one. */
    public void upSort() {
        if (booksAdapter == null) {
            return;
        }
        List<Book> sorted = new ArrayList<>(books);
        switch (bookSort >= 0 ? bookSort : BatchDelayReporter.getPrefInt(0, requireContext(), "bookshelfSort")) {
            case 1:
                sorted.sort(new EntryComparator(18));
                break;
            case 2:
                sorted.sort((left, right) -> (Integer) new StyleActionDispatcher(11).invoke(left, right));
                break;
            case 3:
                sorted.sort(new EntryComparator(17));
                break;
            case 4:
                sorted.sort(new EntryComparator(19));
                break;
            case 5:
                sorted.sort((left, right) -> (Integer) new StyleActionDispatcher(12).invoke(left, right));
                break;
            default:
                sorted.sort(new EntryComparator(20));
                break;
        }
        booksAdapter.setItems(sorted);
        binding.tvEmptyMsg.setVisibility(booksAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        upHeader();
    }

    /** Shows the books again in the page's own sort (bookSort). */
    public void applyBookSort() {
        upSort();
    }

    public void gotoTop() {
        if (AppConfig.disableScrollAnimation) {
            binding.rvBookshelf.scrollToPosition(0);
        } else {
            binding.rvBookshelf.smoothScrollToPosition(0);
        }
    }
}
