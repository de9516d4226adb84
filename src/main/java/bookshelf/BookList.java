package bookshelf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.book.coroutine.BatchDelayReporter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import config.AppConfig;
import data.AppDb;
import databinding.FragmentBooksBinding;
import home.MainViewModel;
import io.legado.app.data.entities.Book;
import io.legado.app.ui.main.MainActivity;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The books of one shelf group ("groupId"; a negative id lists all books) in the order of the
 * stored "bookshelfSort" (0 most recently read first, 1 latest update first, 2 by name, 3 the
 * manual order), as a list ("bookshelfLayout" below 2) or a grid of layout + 1 columns.
 */
public class BookList extends Fragment {
    private FragmentBooksBinding binding;
    private BooksAdapter booksAdapter;
    private List<Book> books = new ArrayList<>();
    /**
     * The page's own sort (the values of "bookshelfSort"), kept in its arguments as "bookSort";
     * -1 follows the stored one.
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
        binding = FragmentBooksBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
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
        LiveEventBus.get("bookshelfRefresh").observe(getViewLifecycleOwner(), o -> booksAdapter.notifyDataSetChanged());
    }

    /** Shows the group's books in the page's own sort, else the stored one. */
    public void upSort() {
        if (booksAdapter == null) {
            return;
        }
        List<Book> sorted = new ArrayList<>(books);
        switch (bookSort >= 0 ? bookSort : BatchDelayReporter.getPrefInt(0, requireContext(), "bookshelfSort")) {
            case 1:
                sorted.sort(Comparator.comparingLong(Book::getLatestChapterTime).reversed());
                break;
            case 2:
                sorted.sort(Comparator.comparing(Book::getName));
                break;
            case 3:
                sorted.sort(Comparator.comparingInt(Book::getOrder));
                break;
            default:
                sorted.sort(Comparator.comparingLong(Book::getDurChapterTime).reversed());
                break;
        }
        booksAdapter.setItems(sorted);
        binding.tvEmptyMsg.setVisibility(booksAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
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
