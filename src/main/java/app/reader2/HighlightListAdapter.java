package app.reader2;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import io.legado.app.data.entities.BookHighlight;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the highlight list: chapter name and highlighted text; a click goes to the dialog.
 */
public class HighlightListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final HighlightListDialog dialog;
    public final Context context;
    private final List<BookHighlight> items = new ArrayList<>();

    public HighlightListAdapter(HighlightListDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    public void setItems(List<BookHighlight> highlights) {
        items.clear();
        items.addAll(highlights);
        notifyDataSetChanged();
    }

    public BookHighlight getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setPadding(32, 24, 32, 24);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookHighlight item = items.get(position);
        ((TextView) holder.itemView).setText(item.getChapterName() + "\n" + item.getBookText());
        holder.itemView.setOnClickListener(v -> {
            BookHighlight h = getItem(holder.getBindingAdapterPosition());
            if (h != null) {
                dialog.openHighlight(h);
            }
        });
    }
}
