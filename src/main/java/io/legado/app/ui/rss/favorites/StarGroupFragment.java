package io.legado.app.ui.rss.favorites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lists.RssStarAdapter;

/** One page of the favorites screen: the stars of the group named by the "group" argument. */
public class StarGroupFragment extends Fragment {
    public static StarGroupFragment newInstance(String group) {
        StarGroupFragment fragment = new StarGroupFragment();
        Bundle args = new Bundle();
        args.putString("group", group);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        RssStarAdapter adapter = new RssStarAdapter(this);
        adapter.items.addAll(((RssFavoritesActivity) requireActivity()).starsOf(requireArguments().getString("group")));
        list.setAdapter(adapter);
        return list;
    }
}
