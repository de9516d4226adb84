package association;

import android.content.Context;
import android.view.ViewGroup;

import adapter.BaseRecyclerAdapter;
import databinding.ItemSourceImportBinding;
import java.util.List;
import recycler.ItemViewHolder;

/**
 * The entries an import dialog read, one check box each (its name); a tick changes the dialog's
 * choice for that row.
 */
public final class SourceListAdapter extends BaseRecyclerAdapter<Object, ItemSourceImportBinding> {
    public final SourceImportDialog host;

    public SourceListAdapter(Context context, SourceImportDialog host) {
        super(context);
        this.host = host;
    }

    /** Shows the items again after the list was replaced. */
    public void refresh() {
        notifyDataSetChanged();
        onCurrentListChanged();
    }

    @Override
    protected ItemSourceImportBinding getViewBinding(ViewGroup parent) {
        return ItemSourceImportBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void registerListener(ItemViewHolder holder, ItemSourceImportBinding binding) {
        binding.cbSource.setOnClickListener(v -> {
            int position = holder.getLayoutPosition();
            if (position >= 0 && position < host.checked.size()) {
                host.checked.set(position, binding.cbSource.isChecked());
                host.updateSelectionCount();
            }
        });
    }

    @Override
    protected void convert(ItemViewHolder holder, ItemSourceImportBinding binding, Object item, List<Object> payloads) {
        binding.cbSource.setText(host.nameOf(item));
        int position = holder.getLayoutPosition();
        binding.cbSource.setChecked(position < host.checked.size() && host.checked.get(position));
    }
}
