package rss;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.audio.DispatchTask;
import app.subscription.SubscriptionFragment;
import app.ui.click.ClickDispatcher;
import com.shp.novelassistant.R;
import data.AppDb;
import io.legado.app.data.entities.RssSource;
import io.legado.app.ui.rss.source.edit.RssSourceEditActivity;
import java.util.List;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import recycler.ItemViewHolder;

/**
 * The RSS tab: the rule subscription entry above a grid of the RSS sources; a source opens its
 * sorts (RssSortActivity, "sourceUrl"), a long press opens its editor; the menu's add opens the
 * editor on a new source.
 */
public class SourceFragment extends SubscriptionFragment implements MenuProvider {
    public static final KProperty[] FIELDS = {new PropertyReference1Impl(SourceFragment.class, "recyclerView",
            "getRecyclerView()Landroidx/recyclerview/widget/RecyclerView;", 0)};

    private RecyclerView recyclerView;
    private RssSourceAdapter adapter;

    public SourceFragment() {
        super(R.layout.fragment_rss_sources);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RssSourceAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        adapter = new RssSourceAdapter(requireContext()) {
            @Override
            protected void registerListener(ItemViewHolder holder, RowBinding binding) {
                binding.getRoot().setOnClickListener(v -> {
                    RssSource source = getItem(holder.getLayoutPosition());
                    if (source != null) {
                        new DispatchTask(SourceFragment.this, 1, source).invoke();
                    }
                });
                ClickDispatcher edit = new ClickDispatcher(this, 2, holder);
                binding.getRoot().setOnLongClickListener(v -> {
                    edit.onClick(v);
                    return true;
                });
            }
        };
        recyclerView.setAdapter(adapter);
        requireActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.main_rss, menu);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add) {
            startActivity(new Intent(requireContext(), RssSourceEditActivity.class));
            return true;
        }
        return false;
    }

    /** The sources are read again each time the tab is shown. */
    @Override
    public void onResume() {
        super.onResume();
        TextView empty = requireView().findViewById(R.id.tv_empty_msg);
        new Thread(() -> {
            List<RssSource> sources = AppDb.get().getRssSourceDao().getAllRssSources();
            recyclerView.post(() -> {
                adapter.setItems(sources);
                empty.setVisibility(sources.isEmpty() ? View.VISIBLE : View.GONE);
            });
        }).start();
    }
}
