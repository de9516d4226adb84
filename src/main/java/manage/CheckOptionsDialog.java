package manage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shp.novelassistant.R;

import base.BaseDialogFragment;
import io.legado.app.lib.theme.view.ThemeCheckBox;
import java.util.ArrayList;
import java.util.List;
import prompts.AlertExtensions;
import recycler.ItemViewHolder;
import ui.MultiActionLambda;

/**
 * A dialog listing options as check boxes: the "options" string array argument names them, the
 * "checked" boolean array gives their first ticks. A row's tick goes into the view model's
 * checkedList through MultiActionLambda (checkAction names which action), then the list is
 * redrawn from it.
 */
public class CheckOptionsDialog extends BaseDialogFragment {
    private RecyclerView.Adapter<ItemViewHolder> adapter;

    public CheckOptionsDialog() {
        super(R.layout.recycler, false);
    }

    /**
     * The MultiActionLambda action of the toolbar's group prompt (a group added to or removed from
     * the ticked rows' items, named by the "keys" argument); -1 for no group menu.
     */
    protected int groupAction() {
        return -1;
    }

    /** The keys (the "keys" argument) of the rows ticked now. */
    public List<String> checkedKeys() {
        String[] keys = requireArguments().getStringArray("keys");
        List<String> checked = new ArrayList<>();
        List<Boolean> ticks = getViewModel().checkedList;
        for (int i = 0; keys != null && i < keys.length && i < ticks.size(); i++) {
            if (ticks.get(i)) {
                checked.add(keys[i]);
            }
        }
        return checked;
    }

    /** Gives a picker its rows: "options" the names shown, "keys" the items they stand for. */
    static <T extends CheckOptionsDialog> T withOptions(T dialog, String[] names, String[] keys) {
        Bundle args = new Bundle();
        args.putStringArray("options", names);
        args.putStringArray("keys", keys);
        dialog.setArguments(args);
        return dialog;
    }

    /** The MultiActionLambda action that stores a row's tick for this dialog. */
    protected int checkAction() {
        return 14;
    }

    public OptionsViewModel getViewModel() {
        return new ViewModelProvider(this).get(OptionsViewModel.class);
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        String[] options = requireArguments().getStringArray("options");
        boolean[] checked = requireArguments().getBooleanArray("checked");
        OptionsViewModel viewModel = getViewModel();
        if (viewModel.checkedList.isEmpty()) {
            for (int i = 0; i < options.length; i++) {
                viewModel.checkedList.add(checked != null && i < checked.length && checked[i]);
            }
        }
        if (groupAction() >= 0) {
            Toolbar toolbar = view.findViewById(R.id.tool_bar);
            toolbar.inflateMenu(R.menu.picker_group);
            toolbar.setOnMenuItemClickListener(item -> {
                AlertExtensions.alert(requireContext(), item.getTitle(), null, new MultiActionLambda(this, groupAction(), item));
                return true;
            });
        }
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new RecyclerView.Adapter<ItemViewHolder>() {
            @Override
            public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ThemeCheckBox checkBox = new ThemeCheckBox(parent.getContext());
                ItemViewHolder holder = new ItemViewHolder(() -> checkBox);
                checkBox.setOnUserCheckedChangeListener(new MultiActionLambda(holder, checkAction(), CheckOptionsDialog.this));
                return holder;
            }

            @Override
            public void onBindViewHolder(ItemViewHolder holder, int position) {
                ThemeCheckBox checkBox = (ThemeCheckBox) holder.itemView;
                checkBox.setText(options[position]);
                checkBox.setChecked(getViewModel().checkedList.get(position));
            }

            @Override
            public int getItemCount() {
                return options.length;
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /** Redraws the rows from checkedList. */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
