package io.legado.app.ui.book.search;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import adapter.BaseRecyclerAdapter;
import com.shp.novelassistant.R;
import databinding.ItemSearchBinding;
import io.legado.app.data.entities.SearchBook;
import io.legado.app.ui.book.info.BookInfoActivity;
import java.util.List;
import recycler.ItemViewHolder;

/** Rows of search results: name, author, the sources that found it; a tap opens the book's info. */
public class SearchAdapter extends BaseRecyclerAdapter<SearchBook, ItemSearchBinding> {
    public SearchAdapter(Context context) {
        super(context);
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
                context.startActivity(new Intent(context, BookInfoActivity.class).putExtra("name", book.getName())
                        .putExtra("author", book.getAuthor()).putExtra("bookUrl", book.getBookUrl()));
            }
        });
    }

    @Override
    protected void convert(ItemViewHolder holder, ItemSearchBinding binding, SearchBook item, List<Object> payloads) {
        binding.tvName.setText(item.getName());
        binding.tvAuthor.setText(item.getAuthor());
        int more = item.getOrigins().size() - 1;
        binding.tvOrigin.setText(more > 0 ? context.getString(R.string.search_origins, item.getOriginName(), more) : item.getOriginName());
    }
}
