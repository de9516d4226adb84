package app.reader2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.lambda.ReadBookController;
import base.BaseDialogFragment;
import com.shp.novelassistant.R;
import data.AppDb;
import io.legado.app.data.entities.ReplaceRule;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Replace rules from the reading screen (dialog_recycler_view): each rule can be switched on or
 * off; the change is saved and the chapter laid out again.
 */
public class ReplaceRuleDialog extends BaseDialogFragment {
    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(
            ReplaceRuleDialog.class, "rules", "getRules()Ljava/util/List;", 0))};

    private final List<ReplaceRule> rules = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ReplaceRule rule = rules.get(position);
            CheckedTextView view = (CheckedTextView) holder.itemView;
            view.setText(rule.getName());
            view.setChecked(rule.isEnabled());
            view.setOnClickListener(v -> {
                int pos = holder.getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    toggle(rules.get(pos));
                    notifyItemChanged(pos);
                }
            });
        }

        @Override
        public int getItemCount() {
            return rules.size();
        }
    };

    public ReplaceRuleDialog() {
        super(R.layout.dialog_recycler_view, false);
    }

    public List<ReplaceRule> getRules() {
        return rules;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        Toolbar toolBar = view.findViewById(R.id.tool_bar);
        toolBar.setTitle(R.string.replace_rule);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        new Thread(() -> {
            List<ReplaceRule> all = (List<ReplaceRule>) AppDb.get().getReplaceRuleDao().getAllRules();
            view.post(() -> {
                rules.clear();
                rules.addAll(all);
                adapter.notifyDataSetChanged();
            });
        }).start();
    }

    private void toggle(ReplaceRule rule) {
        rule.setEnabled(!rule.isEnabled());
        View view = getView();
        new Thread(() -> {
            AppDb.get().getReplaceRuleDao().insertRules(rule);
            // The chapters are laid out again on the main thread, where the reader state lives.
            if (view != null) {
                view.post(() -> ReadBookController.setDirty(false));
            }
        }).start();
    }
}
