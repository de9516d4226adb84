package bookshelf;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import androidx.recyclerview.widget.RecyclerView;
import io.legado.app.data.entities.Book;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Books of the bookshelf management screen with a tick each; selection is kept by book url and
 * every change is reported to callBack.
 */
public class BookshelfManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Told when the selection changes. */
    public interface CallBack {
        void upSelectCount();
    }

    public final CallBack callBack;
    public final List<Book> books = new ArrayList<>();
    public final Set<String> selectedUrls = new LinkedHashSet<>();

    public BookshelfManageAdapter(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setBooks(List<Book> list) {
        books.clear();
        books.addAll(list);
        selectedUrls.retainAll(urls());
        notifyDataSetChanged();
        callBack.upSelectCount();
    }

    private Set<String> urls() {
        Set<String> set = new LinkedHashSet<>();
        for (Book b : books) {
            set.add(b.getBookUrl());
        }
        return set;
    }

    /** The selected books, in list order. */
    public List<Book> getSelection() {
        List<Book> list = new ArrayList<>();
        for (Book b : books) {
            if (selectedUrls.contains(b.getBookUrl())) {
                list.add(b);
            }
        }
        return list;
    }

    public void selectAll(boolean select) {
        selectedUrls.clear();
        if (select) {
            selectedUrls.addAll(urls());
        }
        notifyDataSetChanged();
        callBack.upSelectCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Book book = books.get(position);
        CheckedTextView view = (CheckedTextView) holder.itemView;
        view.setText(book.getName() + " · " + book.getAuthor());
        view.setChecked(selectedUrls.contains(book.getBookUrl()));
        view.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            String url = books.get(pos).getBookUrl();
            if (!selectedUrls.remove(url)) {
                selectedUrls.add(url);
            }
            notifyItemChanged(pos);
            callBack.upSelectCount();
        });
    }

    @Override
    public int getItemCount() {
        return books.size();
    }
}
