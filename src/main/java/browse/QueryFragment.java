package browse;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.bottombar.TaskCoroutine;
import app.cache.TypedHolder;
import base.BaseViewModel;

import java.util.ArrayList;

import utils.FileDoc;

/**
 * The entries of a folder (argument "uri") listed through FileBrowseViewModel; a key typed in the
 * search view above them (TypedHolder 9) lists only the names holding it.
 */
public class QueryFragment extends Fragment {
    public static final String ARG_URI = "uri";

    /** Only names holding this are listed; empty lists all. */
    public String searchKey = "";
    public final ArrayList<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static QueryFragment newInstance(Uri folder) {
        QueryFragment fragment = new QueryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URI, folder.toString());
        fragment.setArguments(args);
        return fragment;
    }

    public FileBrowseViewModel getViewModel() {
        return new ViewModelProvider(this).get(FileBrowseViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        SearchView searchView = new SearchView(inflater.getContext());
        searchView.setOnQueryTextListener(new TypedHolder(this, 9));
        layout.addView(searchView);
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        layout.addView(list);
        getViewModel().itemsLiveData.observe(getViewLifecycleOwner(), items -> {
            names.clear();
            for (FileDoc doc : items) {
                names.add(doc.getName());
            }
            adapter.notifyDataSetChanged();
        });
        refreshList();
        return layout;
    }

    /** Lists the folder again, keeping only the names that hold searchKey. */
    public void refreshList() {
        FileBrowseViewModel viewModel = getViewModel();
        viewModel.searchKey = searchKey;
        FileDoc folder = new FileDoc(true, Uri.parse(requireArguments().getString(ARG_URI)), 0L);
        BaseViewModel.execute(viewModel, null, null, null, new TaskCoroutine(folder, viewModel, null, 16), 31);
    }
}
