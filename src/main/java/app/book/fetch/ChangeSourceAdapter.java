package app.book.fetch;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import adapter.BaseRecyclerAdapter;
import com.shp.novelassistant.R;
import databinding.ItemSearchBinding;
import io.legado.app.data.entities.SearchBook;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import recycler.ItemViewHolder;

/**
 * Rows of a change-source list: the source's name, the book's latest chapter there, and a mark
 * on the current source (currentOrigin; redrawn alone on an "upCurSource" payload). A tap picks the
 * row's book (onPick), a long press edits its source (onEdit).
 */
public class ChangeSourceAdapter extends BaseRecyclerAdapter<SearchBook, ItemSearchBinding> {
    private final Function0<String> currentOrigin;
    private final Function1<SearchBook, Unit> onPick;
    private final Function1<SearchBook, Unit> onEdit;

    public ChangeSourceAdapter(Context context, Function0<String> currentOrigin, Function1<SearchBook, Unit> onPick,
                               Function1<SearchBook, Unit> onEdit) {
        super(context);
        this.currentOrigin = currentOrigin;
        this.onPick = onPick;
        this.onEdit = onEdit;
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
                onPick.invoke(book);
            }
        });
        binding.getRoot().setOnLongClickListener(v -> {
            SearchBook book = getItem(holder.getLayoutPosition());
            if (book != null) {
                onEdit.invoke(book);
            }
            return true;
        });
    }

    @Override
    protected void convert(ItemViewHolder holder, ItemSearchBinding binding, SearchBook item, List<Object> payloads) {
        String current = currentOrigin.invoke();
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
