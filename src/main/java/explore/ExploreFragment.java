package explore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import data.AppDb;
import databinding.FragmentExploreBinding;
import io.legado.app.data.entities.BookSource;
import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.flow.FlowKt;

/** The main screen's discovery page: the enabled book sources with explore entries, each expandable. */
public class ExploreFragment extends Fragment {
    private FragmentExploreBinding binding;
    private ExploreAdapter adapter;

    public FragmentExploreBinding getViewBinding() {
        return binding;
    }

    public ExploreAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentExploreBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        adapter = new ExploreAdapter(requireContext());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        FlowKt.launchIn(FlowKt.onEach(AppDb.get().getBookSourceDao().flowExplore(), (sources, continuation) -> {
            adapter.expandedPosition = -1;
            adapter.setItems((List<BookSource>) sources);
            binding.tvEmptyMsg.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            return Unit.INSTANCE;
        }), LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()));
    }
}
