package collection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.shp.novelassistant.R;

import databinding.DialogEditTextBinding;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import prompts.AlertExtensions;
import screens.LanBackupDialog;
import ui.MultiActionLambda;

import java.util.ArrayList;

/**
 * A collection's screen (argument "collectionId"): its texts, and Add, whose prompt's OK
 * (MultiActionLambda 6) stores the typed text behind a waiting dialog.
 */
public class CollectionFragment extends Fragment {
    public static final String ARG_COLLECTION_ID = "collectionId";

    public final Lazy<LanBackupDialog.WaitDialog> loadingDialog = LazyKt.lazy(() -> new LanBackupDialog.WaitDialog(requireContext()));
    public final ArrayList<String> texts = new ArrayList<>();

    public static CollectionFragment newInstance(long collectionId) {
        CollectionFragment fragment = new CollectionFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_COLLECTION_ID, collectionId);
        fragment.setArguments(args);
        return fragment;
    }

    public CollectionViewModel getViewModel() {
        return new ViewModelProvider(this).get(CollectionViewModel.class);
    }

    public long getCollectionId() {
        return requireArguments().getLong(ARG_COLLECTION_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        Button add = new Button(inflater.getContext());
        add.setText(R.string.add);
        add.setOnClickListener(v -> showAddDialog());
        layout.addView(add);
        ListView list = new ListView(inflater.getContext());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, texts);
        list.setAdapter(adapter);
        layout.addView(list);
        getViewModel().texts.observe(getViewLifecycleOwner(), items -> {
            texts.clear();
            texts.addAll(items);
            adapter.notifyDataSetChanged();
        });
        getViewModel().addEnded.observe(getViewLifecycleOwner(), ended -> {
            if (loadingDialog.isInitialized()) {
                loadingDialog.getValue().dismiss();
            }
        });
        getViewModel().load(getCollectionId());
        return layout;
    }

    /** The prompt for a text to add. */
    public void showAddDialog() {
        AlertExtensions.alert(requireContext(), R.string.add, null, builder -> {
            DialogEditTextBinding binding = DialogEditTextBinding.inflate(getLayoutInflater());
            builder.builder.setView(binding.root);
            builder.okButton(new MultiActionLambda(binding, 6, this));
            builder.cancelButton(null);
            return Unit.INSTANCE;
        });
    }
}
