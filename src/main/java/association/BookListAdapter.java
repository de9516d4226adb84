package association;

import android.content.Context;
import android.view.ViewGroup;

import adapter.BaseRecyclerAdapter;
import databinding.ItemTextCommonBinding;
import io.legado.app.data.entities.Book;
import java.util.List;
import recycler.ItemViewHolder;
import rpc.session.ActionTask;

/** The books of BookPickDialog, one line each (name and author); a tap opens the book's info. */
public final class BookListAdapter extends BaseRecyclerAdapter<Book, ItemTextCommonBinding> {
    public final BookPickDialog host;

    public BookListAdapter(Context context, BookPickDialog host) {
        super(context);
        this.host = host;
    }

    /** Shows the items again after the list was replaced. */
    public void refresh() {
        notifyDataSetChanged();
        onCurrentListChanged();
    }

    @Override
    protected ItemTextCommonBinding getViewBinding(ViewGroup parent) {
        return ItemTextCommonBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void registerListener(ItemViewHolder holder, ItemTextCommonBinding binding) {
        binding.getRoot().setOnClickListener(v -> {
            Book book = getItem(holder.getLayoutPosition());
            if (book != null) {
                new ActionTask(host, 11, book).invoke();
            }
        });
    }

    @Override
    protected void convert(ItemViewHolder holder, ItemTextCommonBinding binding, Book item, List<Object> payloads) {
        String author = item.getAuthor();
        binding.getRoot().setText(author == null || author.isEmpty() ? item.getName() : item.getName() + " · " + author);
    }
}
