package reader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.lambda.ReadBookController;
import data.AppDb;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.ReplaceRule;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Picks the replace rules applied to the book being read: all rules are listed with a tick for
 * those in the book's manual rule list; ticking changes the selection (state.selectedIds).
 */
public class ReplaceRuleFragment extends Fragment {
    /** The selection being edited. */
    public static final class State {
        public final Set<Long> selectedIds = new LinkedHashSet<>();
    }

    private final State state = new State();
    /** All replace rules, in their order. */
    public final List<ReplaceRule> replaceRules = new ArrayList<>();
    public final Lazy<RuleAdapter> adapterLazy = LazyKt.lazy(RuleAdapter::new);

    public State getState() {
        return state;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapterLazy.getValue());
        loadRules();
        return recyclerView;
    }

    @SuppressWarnings("unchecked")
    private void loadRules() {
        new Thread(() -> {
            List<ReplaceRule> rules = (List<ReplaceRule>) AppDb.get().getReplaceRuleDao().getAllRules();
            Book book = ReadBookController.book;
            List<Long> ids = book == null || book.getReadConfig() == null ? null
                    : book.getReadConfig().getManualReplaceRuleIds();
            if (getActivity() == null) {
                return;
            }
            requireActivity().runOnUiThread(() -> {
                replaceRules.clear();
                replaceRules.addAll(rules);
                state.selectedIds.clear();
                if (ids != null) {
                    state.selectedIds.addAll(ids);
                }
                adapterLazy.getValue().notifyDataSetChanged();
                refreshState();
            });
        }).start();
    }

    /** Shows how many rules are picked as the activity's subtitle-like title. */
    public void refreshState() {
        if (getActivity() != null) {
            requireActivity().setTitle(state.selectedIds.size() + "/" + replaceRules.size());
        }
    }

    public final class RuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ReplaceRule rule = replaceRules.get(position);
            CheckedTextView view = (CheckedTextView) holder.itemView;
            view.setText(rule.getName());
            view.setChecked(state.selectedIds.contains(rule.getId()));
            view.setOnClickListener(v -> {
                int pos = holder.getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                long id = replaceRules.get(pos).getId();
                if (!state.selectedIds.remove(id)) {
                    state.selectedIds.add(id);
                }
                notifyItemChanged(pos);
                refreshState();
            });
        }

        @Override
        public int getItemCount() {
            return replaceRules.size();
        }
    }
}
