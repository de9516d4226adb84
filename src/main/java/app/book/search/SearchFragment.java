package app.book.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import app.codeeditor.CodeEditTextWatcher;

import databinding.ActivityBookSearchBinding;

/**
 * The search page; app.autotask.LazyResultProvider kind 12 gives its view models' factory. While
 * a key is typed into its expanded search view (app.codeeditor.CodeEditTextWatcher 4) the list of
 * searched keys shows over the results and the empty message hides.
 */
public class SearchFragment extends Fragment {
    public SearchView searchView;
    private ActivityBookSearchBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ActivityBookSearchBinding.inflate(inflater, container, false);
        searchView = binding.searchView;
        searchView.setIconifiedByDefault(false);
        ((TextView) searchView.findViewById(androidx.appcompat.R.id.search_src_text))
                .addTextChangedListener(new CodeEditTextWatcher(this, 4));
        return binding.getRoot();
    }

    /** Shows or hides the list of searched keys and the empty message. */
    public void updateVisibility(boolean showHistory, boolean showEmpty) {
        binding.llHistory.setVisibility(showHistory ? View.VISIBLE : View.GONE);
        binding.tvEmptyMsg.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
    }
}
