package app.reader2;

import android.os.Bundle;
import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.lambda.ReadBookController;
import base.BaseDialogFragment;
import com.shp.novelassistant.R;
import io.legado.app.data.entities.BookHighlight;
import java.util.ArrayList;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Lists the highlights of the book being read (dialog_recycler_view); picking one opens its
 * chapter at the highlighted position.
 */
public class HighlightListDialog extends BaseDialogFragment {
    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(
            HighlightListDialog.class, "adapter", "getAdapter()Lapp/reader2/HighlightListAdapter;", 0))};

    private HighlightListAdapter adapter;

    public HighlightListDialog() {
        super(R.layout.dialog_recycler_view, false);
    }

    public HighlightListAdapter getAdapter() {
        if (adapter == null) {
            adapter = new HighlightListAdapter(this, requireContext());
        }
        return adapter;
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        Toolbar toolBar = view.findViewById(R.id.tool_bar);
        toolBar.setTitle(R.string.highlight);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(getAdapter());
        getAdapter().setItems(new ArrayList<>(ReadBookController.highlights));
    }

    /** Opens the highlight's chapter at its position and closes the list. */
    public void openHighlight(BookHighlight highlight) {
        ReadBookController.prepareJump();
        ReadBookController.reset();
        ReadBookController.durChapterPos = highlight.getChapterPos();
        ReadBookController.loadContent(ReadBookController.INSTANCE, false, highlight.getChapterIndex(), null, 0);
        dismissAllowingStateLoss();
    }
}
