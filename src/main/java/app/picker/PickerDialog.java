package app.picker;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shp.novelassistant.R;

import base.BaseDialogFragment;

/**
 * A picker dialog: a list (its adapter set by the opener through setAdapter) and a close button
 * that dismisses it.
 */
public class PickerDialog extends BaseDialogFragment {
    private RecyclerView.Adapter<?> adapter;

    public PickerDialog() {
        super(R.layout.dialog_picker, false);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        View view = getView();
        if (view != null) {
            ((RecyclerView) view.findViewById(R.id.recycler_view)).setAdapter(adapter);
        }
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        RecyclerView list = view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        if (adapter != null) {
            list.setAdapter(adapter);
        }
        view.findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }
}
