package app.autotask;

import android.content.Context;
import android.view.ViewGroup;
import databinding.ItemAutoTaskBinding;
import io.legado.app.data.entities.AutoTaskRule;
import io.legado.app.ui.autoTask.AutoTaskActivity;
import java.util.LinkedHashSet;
import java.util.List;
import recycler.ItemViewHolder;
import adapter.BaseRecyclerAdapter;

/**
 * The auto-task list's adapter: one row per rule with a select box, an enable switch, and edit,
 * debug and menu buttons (AutoTaskClickListener2; the menu: login, log, move up, move down,
 * delete); a tap on the row edits it too.
 */
public final class AutoTaskHost extends BaseRecyclerAdapter<AutoTaskRule, ItemAutoTaskBinding> {
    public final AutoTaskActivity activity;
    /** Ids of the selected rules, in selection order. */
    public final LinkedHashSet<String> selectedIds = new LinkedHashSet<>();
    /** The listed rules (the same list as items), as the row listeners read them. */
    public final List<AutoTaskRule> rules = items;

    public AutoTaskHost(Context context, AutoTaskActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected ItemAutoTaskBinding getViewBinding(ViewGroup parent) {
        return ItemAutoTaskBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void registerListener(ItemViewHolder holder, ItemAutoTaskBinding binding) {
        binding.cbName.setOnUserCheckedChangeListener(new AutoTaskToggleListener(this, holder, 0));
        binding.swtEnabled.setOnUserCheckedChangeListener(new AutoTaskToggleListener(this, holder, 1));
        binding.getRoot().setOnClickListener(new AutoTaskClickListener2(this, holder, 0));
        binding.ivDebug.setOnClickListener(new AutoTaskClickListener2(this, holder, 1));
        binding.ivEdit.setOnClickListener(new AutoTaskClickListener2(this, holder, 2));
        binding.ivMenuMore.setOnClickListener(new AutoTaskClickListener2(this, holder, 3));
    }

    @Override
    protected void convert(ItemViewHolder holder, ItemAutoTaskBinding binding, AutoTaskRule item, List<Object> payloads) {
        // A blank name falls back to the rule id
        String name = item.getName();
        binding.cbName.setText(name == null || name.trim().isEmpty() ? item.getId() : name);
        binding.cbName.setChecked(selectedIds.contains(item.getId()));
        binding.swtEnabled.setChecked(item.getEnable());
        String cron = item.getCron();
        binding.tvCron.setText(cron == null ? "" : cron);
    }

    /** Drops selected ids whose rule is no longer listed. */
    @Override
    public void onCurrentListChanged() {
        LinkedHashSet<String> shown = new LinkedHashSet<>();
        for (AutoTaskRule rule : items) {
            shown.add(rule.getId());
        }
        selectedIds.retainAll(shown);
        activity.onSelectionChanged();
    }
}
