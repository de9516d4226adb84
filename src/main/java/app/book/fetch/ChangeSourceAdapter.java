package app.book.fetch;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import adapter.BaseRecyclerAdapter;
import com.shp.novelassistant.R;
import databinding.ItemSearchBinding;
import io.legado.app.data.entities.SearchBook;
import java.util.List;
import recycler.ItemViewHolder;

/**
 * Rows of the change-source list: the source's name, the book's latest chapter there, and a mark
 * on the current source (redrawn alone on an "upCurSource" payload). A tap changes to the row's
 * source.
 */
public class ChangeSourceAdapter extends BaseRecyclerAdapter<SearchBook, ItemSearchBinding> {
    private final ChangeSourceDialog dialog;

    public ChangeSourceAdapter(Context context, ChangeSourceDialog dialog) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    protected ItemSearchBinding getViewBinding(ViewGroup parent) {
        return ItemSearchBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void registerListener(ItemViewHolder holder, ItemSearchBinding binding) {
        binding.getRoot().setOnClickListener(v -> {
            SearchBook book = getItem(holder.getLayoutPosition());
            if (book != null) {
                dialog.changeSource(book);
            }
        });
    }

    @Override
    protected void convert(ItemViewHolder holder, ItemSearchBinding binding, SearchBook item, List<Object> payloads) {
        String current = dialog.getCurrentOrigin();
        binding.tvOrigin.setText(item.getOrigin().equals(current) ? context.getString(R.string.current_source) : "");
        for (Object payload : payloads) {
            if (payload instanceof Bundle && ((Bundle) payload).containsKey("upCurSource")) {
                return;
            }
        }
        binding.tvName.setText(item.getOriginName());
        String latest = item.getLatestChapterTitle();
        binding.tvAuthor.setText(latest == null ? "" : latest);
    }
}
