package explore;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import data.AppDb;
import com.shp.novelassistant.R;
import databinding.AggregateExploreBinding;
import io.legado.app.data.entities.BookSource;
import io.legado.app.ui.book.explore.ExploreShowActivity;
import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.flow.FlowKt;
import ui.BindingFactory;

/**
 * The main screen's discovery page: the enabled book sources with explore entries, each expandable.
 * Its binding is the first commit's ui.BindingFactory default (AggregateExploreBinding).
 */
public class ExploreFragment extends Fragment implements ExploreAdapter.CallBack {
    private AggregateExploreBinding binding;
    private ExploreAdapter adapter;

    public AggregateExploreBinding getViewBinding() {
        return binding;
    }

    public ExploreAdapter getAdapter() {
        return adapter;
    }

    /** Opens the books of an explore entry. */
    @Override
    public void openExplore(String sourceUrl, String title, String exploreUrl) {
        startActivity(new Intent(requireContext(), ExploreShowActivity.class).putExtra("exploreName", title)
                .putExtra("sourceUrl", sourceUrl).putExtra("exploreUrl", exploreUrl));
    }

    @Override
    public kotlinx.coroutines.CoroutineScope getScope() {
        return LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.aggregate_explore, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding = (AggregateExploreBinding) new BindingFactory(25).invoke(this);
        adapter = new ExploreAdapter(requireContext(), this);
        binding.rvFind.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvFind.setAdapter(adapter);
        FlowKt.launchIn(FlowKt.onEach(AppDb.get().getBookSourceDao().flowExplore(), (sources, continuation) -> {
            adapter.expandedPosition = -1;
            adapter.setItems((List<BookSource>) sources);
            binding.tvEmptyMsg.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            return Unit.INSTANCE;
        }), LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()));
    }
}
