package ui;

import android.os.Bundle;
import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import adapter.BaseRecyclerAdapter;
import base.BaseDialogFragment;
import com.shp.novelassistant.R;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Dialog ordering the reader menu entries (dialog_recycler_view): rows are dragged by their
 * handle through touchHelper; a row dropped elsewhere is moved in the list's adapter.
 */
public class ReaderMenuConfigDialog extends BaseDialogFragment {
    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(
            ReaderMenuConfigDialog.class, "recyclerView", "getRecyclerView()Landroidx/recyclerview/widget/RecyclerView;", 0))};

    /** Starts a drag from a row's handle (startDrag). */
    public final ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            int from = source.getBindingAdapterPosition();
            int to = target.getBindingAdapterPosition();
            if (!(adapter instanceof BaseRecyclerAdapter) || from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
                return false;
            }
            ((BaseRecyclerAdapter<?, ?>) adapter).swapItem(from, to);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // No swipe direction is enabled.
        }
    });
    private RecyclerView recyclerView;

    public ReaderMenuConfigDialog() {
        super(R.layout.dialog_recycler_view, false);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        Toolbar toolBar = view.findViewById(R.id.tool_bar);
        toolBar.setTitle(R.string.reader_menu_config);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        touchHelper.attachToRecyclerView(recyclerView);
    }
}
