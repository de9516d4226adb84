package app.toc.rule;

import android.view.ViewGroup;
import adapter.BaseRecyclerAdapter;
import databinding.ItemTxtTocRuleBinding;
import io.legado.app.data.entities.TxtTocRule;
import io.legado.app.ui.book.toc.rule.TxtTocRuleActivity;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import recycler.ItemViewHolder;

/**
 * Rows of the TXT TOC rules screen: a box that selects the rule (showing its name), a switch
 * that enables it, an edit button and a menu button (to top, to bottom, delete). A "selected"
 * payload redraws only the box.
 */
public final class TxtTocRuleAdapter extends BaseRecyclerAdapter<TxtTocRule, ItemTxtTocRuleBinding> {
    public final TxtTocRuleActivity activity;
    /** Selected rules, told apart by id: a row that is switched, edited or reloaded stays selected. */
    public final TreeSet<TxtTocRule> selected = new TreeSet<>(Comparator.comparingLong(TxtTocRule::getId));

    public TxtTocRuleAdapter(TxtTocRuleActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected ItemTxtTocRuleBinding getViewBinding(ViewGroup parent) {
        return ItemTxtTocRuleBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void registerListener(ItemViewHolder holder, ItemTxtTocRuleBinding binding) {
        binding.cbSource.setOnUserCheckedChangeListener(new TxtTocRuleToggleAction(this, holder, 0));
        binding.swtEnabled.setOnUserCheckedChangeListener(new TxtTocRuleToggleAction(this, holder, 1));
        binding.ivEdit.setOnClickListener(new TxtTocRuleClickListener(this, holder, 0));
        binding.ivMenuMore.setOnClickListener(new TxtTocRuleClickListener(this, holder, 1));
    }

    @Override
    protected void convert(ItemViewHolder holder, ItemTxtTocRuleBinding binding, TxtTocRule item, List<Object> payloads) {
        binding.cbSource.setChecked(selected.contains(item));
        if (payloads.isEmpty()) {
            binding.cbSource.setText(item.getName());
            binding.swtEnabled.setChecked(item.getEnable());
        }
    }

    /** The list changed: selected rules no longer in it are dropped. */
    @Override
    public void onCurrentListChanged() {
        TreeSet<TxtTocRule> current = new TreeSet<>(selected.comparator());
        current.addAll(items);
        selected.retainAll(current);
        activity.updateSelectCount();
    }
}
