package recycler;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A list row holding its view binding.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ViewBinding binding;

    public ItemViewHolder(ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
