package rss;

import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.shp.novelassistant.R;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

/** The RSS tab: a grid of the RSS sources; a source opens its sorts (RssSortActivity, "sourceUrl"). */
public class SourceFragment extends Fragment {
    public static final KProperty[] FIELDS = {new PropertyReference1Impl(SourceFragment.class, "recyclerView",
            "getRecyclerView()Landroidx/recyclerview/widget/RecyclerView;", 0)};

    private RecyclerView recyclerView;

    public SourceFragment() {
        super(R.layout.fragment_rss_sources);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 4));
    }
}
