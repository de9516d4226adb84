package dict;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import databinding.ItemDictRuleBinding;
import io.legado.app.data.entities.DictRule;
import recycler.ItemViewHolder;

/**
 * Dictionary rules list: the box turns a rule on or off, the buttons edit or delete it; storing
 * the change is up to the screen (CallBack).
 */
public class DictRuleAdapter extends BaseRecyclerAdapter<DictRule, ItemDictRuleBinding> {
    /** What the dictionary rules screen does for a row. */
    public interface CallBack {
        void update(DictRule rule);

        void edit(DictRule rule);

        void delete(DictRule rule);
    }

    public final CallBack callBack;

    public DictRuleAdapter(Context context, CallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    protected ItemDictRuleBinding getViewBinding(ViewGroup parent) {
        return ItemDictRuleBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void registerListener(ItemViewHolder holder, ItemDictRuleBinding binding) {
        binding.cbEnabled.setOnCheckedChangeListener((button, checked) -> {
            // only a tap changes the rule, not the rebind below
            if (!button.isPressed()) {
                return;
            }
            DictRule item = getItem(holder.getLayoutPosition());
            if (item != null && item.getEnabled() != checked) {
                item.setEnabled(checked);
                callBack.update(item);
            }
        });
        binding.ivEdit.setOnClickListener(v -> {
            DictRule item = getItem(holder.getLayoutPosition());
            if (item != null) {
                callBack.edit(item);
            }
        });
        binding.ivDelete.setOnClickListener(v -> {
            DictRule item = getItem(holder.getLayoutPosition());
            if (item != null) {
                callBack.delete(item);
            }
        });
    }

    @Override
    protected void convert(ItemViewHolder holder, ItemDictRuleBinding binding, DictRule item, List<Object> payloads) {
        binding.cbEnabled.setText(item.getName());
        binding.cbEnabled.setChecked(item.getEnabled());
    }
}
