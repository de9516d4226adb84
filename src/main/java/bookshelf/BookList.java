package bookshelf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import config.AppConfig;
import data.AppDb;
import databinding.FragmentBooksBinding;
import io.legado.app.data.entities.Book;
import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.flow.FlowKt;

/** The books of one shelf group ("groupId"; a negative id lists all books), most recently read first. */
public class BookList extends Fragment {
    private FragmentBooksBinding binding;
    private BooksAdapter booksAdapter;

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
        binding.rvBookshelf.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvBookshelf.setAdapter(booksAdapter);
        FlowKt.launchIn(FlowKt.onEach(AppDb.get().getBookDao().flowByGroup(getGroupId()), (books, continuation) -> {
            booksAdapter.setItems((List<Book>) books);
            binding.tvEmptyMsg.setVisibility(booksAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            return Unit.INSTANCE;
        }), LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()));
    }

    public void gotoTop() {
        if (AppConfig.disableScrollAnimation) {
            binding.rvBookshelf.scrollToPosition(0);
        } else {
            binding.rvBookshelf.smoothScrollToPosition(0);
        }
    }
}
