package app.autotask;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.PopupMenu;
import com.shp.novelassistant.R;
import databinding.ItemAutoTaskBinding;
import io.legado.app.data.entities.AutoTaskRule;
import io.legado.app.ui.autoTask.AutoTaskActivity;
import io.legado.app.ui.autoTask.AutoTaskEditActivity;
import java.util.LinkedHashSet;
import java.util.List;
import kotlin.collections.CollectionsKt;
import recycler.ItemViewHolder;
import adapter.BaseRecyclerAdapter;

/**
 * The auto-task list's adapter: one row per rule with a select box, an enable switch and an
 * edit button; a long press opens the row's menu (move up, move down, delete).
 */
public final class AutoTaskHost extends BaseRecyclerAdapter<AutoTaskRule, ItemAutoTaskBinding> {
    public final AutoTaskActivity activity;
    /** Ids of the selected rules, in selection order. */
    public final LinkedHashSet<String> selectedIds = new LinkedHashSet<>();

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
        View.OnClickListener edit = v -> {
            AutoTaskRule rule = CollectionsKt.getOrNull(items, holder.getBindingAdapterPosition());
            if (rule != null) {
                context.startActivity(new Intent(context, AutoTaskEditActivity.class).putExtra("autoTaskId", rule.getId()));
            }
        };
        binding.getRoot().setOnClickListener(edit);
        binding.ivEdit.setOnClickListener(edit);
        binding.getRoot().setOnLongClickListener(v -> {
            AutoTaskRule rule = CollectionsKt.getOrNull(items, holder.getBindingAdapterPosition());
            if (rule == null) {
                return false;
            }
            PopupMenu menu = new PopupMenu(context, v);
            menu.inflate(R.menu.auto_task_item);
            menu.setOnMenuItemClickListener(item -> {
                int id = item.getItemId();
                if (id == R.id.menu_move_up) {
                    activity.moveRule(rule, -1);
                } else if (id == R.id.menu_move_down) {
                    activity.moveRule(rule, 1);
                } else if (id == R.id.menu_del) {
                    activity.deleteRules(List.of(rule));
                }
                return true;
            });
            menu.show();
            return true;
        });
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
