package lists;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.booksource.edit.LongClickListener;
import io.legado.app.data.entities.RssStar;
import io.legado.app.ui.rss.read.ReadRssActivity;

import java.util.ArrayList;
import java.util.List;

import recycler.ItemViewHolder;

/**
 * Rows of one page of starred RSS articles (in fragment): a tap opens the article, a long press
 * asks to remove the star (LongClickListener 3).
 */
public final class RssStarAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public final Fragment fragment;
    public final List<RssStar> items = new ArrayList<>();

    public RssStarAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        ItemViewHolder holder = new ItemViewHolder(() -> row);
        row.setOnClickListener(v -> {
            RssStar star = items.get(holder.getLayoutPosition());
            Intent intent = new Intent(fragment.requireContext(), ReadRssActivity.class);
            intent.putExtra("origin", star.getOrigin());
            intent.putExtra("title", star.getTitle());
            intent.putExtra("link", star.getLink());
            fragment.startActivity(intent);
        });
        row.setOnLongClickListener(new LongClickListener(this, 3, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
