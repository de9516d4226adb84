package association;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.callback.ErrorHandler;
import app.session.SessionJob;
import base.BaseDialogFragment;
import com.shp.novelassistant.R;
import data.AppDb;
import io.legado.app.data.entities.Book;
import io.legado.app.databinding.DialogRecyclerViewBinding;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import rpc.session.ActionTask;

/**
 * The books a file opened through the file association screen put on the shelf (bookUrls); a tap
 * on one opens its book info and closes this dialog, and the screen with it.
 */
public final class BookPickDialog extends BaseDialogFragment {
    public BookListAdapter adapter;

    public BookPickDialog() {
        super(R.layout.dialog_recycler_view, false);
    }

    public BookPickDialog(ArrayList<String> bookUrls) {
        this();
        Bundle args = new Bundle();
        args.putStringArrayList("bookUrls", bookUrls);
        setArguments(args);
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        DialogRecyclerViewBinding binding = DialogRecyclerViewBinding.bind(view);
        binding.toolBar.setTitle(R.string.book_pick);
        adapter = new BookListAdapter(requireContext(), this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        ArrayList<String> urls = requireArguments().getStringArrayList("bookUrls");
        SessionJob job = BaseDialogFragment.execute(this, (scope, continuation) -> {
            List<Book> books = new ArrayList<>();
            if (urls != null) {
                for (String url : urls) {
                    Book book = AppDb.get().getBookDao().getBookByUrl(url);
                    if (book != null) {
                        books.add(book);
                    }
                }
            }
            return books;
        });
        job.onStart = new ErrorHandler(null, (scope, books, continuation) -> {
            new ActionTask(adapter, 19, books).invoke();
            return Unit.INSTANCE;
        });
    }

    /** The screen that opened the file closes with the list. */
    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
