package filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;

import app.cache.TypedHolder;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A dialog listing the entries it is given (argument "items"); the text typed in its search view
 * (TypedHolder 10) lists only the entries holding it, case ignored.
 */
public class FilterDialog extends DialogFragment {
    public static final String ARG_ITEMS = "items";

    /** The entries listed now. */
    public final ArrayList<String> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static FilterDialog newInstance(ArrayList<String> items) {
        FilterDialog dialog = new FilterDialog();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_ITEMS, items);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        SearchView searchView = new SearchView(inflater.getContext());
        searchView.setOnQueryTextListener(new TypedHolder(this, 10));
        layout.addView(searchView);
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, shown);
        list.setAdapter(adapter);
        layout.addView(list);
        applyFilter("");
        return layout;
    }

    /** Lists the entries holding text (all of them when it is empty). */
    public void applyFilter(String text) {
        String key = text == null ? "" : text.toLowerCase(Locale.ROOT);
        shown.clear();
        ArrayList<String> items = requireArguments().getStringArrayList(ARG_ITEMS);
        if (items != null) {
            for (String item : items) {
                if (item.toLowerCase(Locale.ROOT).contains(key)) {
                    shown.add(item);
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
