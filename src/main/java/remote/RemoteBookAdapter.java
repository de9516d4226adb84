package remote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import androidx.recyclerview.widget.RecyclerView;
import app.booksource.edit.LongClickListener;
import io.legado.app.model.remote.RemoteBook;
import io.legado.app.ui.book.import_.remote.RemoteBookActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import recycler.ItemViewHolder;

/**
 * Rows of the remote book screen: folders open on tap, files not yet on the shelf are ticked
 * for import, files on the shelf are opened by the activity; a long press on a file on the shelf
 * offers to add it again (LongClickListener 6).
 */
public class RemoteBookAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public final RemoteBookActivity activity;
    public final Context context;
    public final List<RemoteBook> items = new ArrayList<>();
    public final Set<RemoteBook> selected;

    public RemoteBookAdapter(RemoteBookActivity activity) {
        this.activity = activity;
        this.context = activity;
        this.selected = activity.getViewModel().selected;
    }

    public void setItems(List<RemoteBook> books) {
        items.clear();
        items.addAll(books);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckedTextView view = (CheckedTextView) LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        ItemViewHolder holder = new ItemViewHolder(() -> view);
        view.setOnLongClickListener(new LongClickListener(this, 6, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        RemoteBook item = items.get(position);
        CheckedTextView view = (CheckedTextView) holder.itemView;
        view.setText(item.isDir() ? item.getFilename() + "/" : item.getFilename());
        view.setChecked(item.isOnBookShelf() || selected.contains(item));
        view.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            RemoteBook book = items.get(pos);
            if (book.isDir()) {
                activity.getViewModel().dirs.add(book);
                activity.refreshPath();
            } else if (book.isOnBookShelf()) {
                activity.openRemoteBook(book);
            } else {
                if (!selected.remove(book)) {
                    selected.add(book);
                }
                notifyItemChanged(pos);
                activity.upSelectCount();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
