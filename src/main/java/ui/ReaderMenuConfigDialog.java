package ui;

import android.os.Bundle;
import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import activity.ReaderMenuConfig;
import app.mcp.client.ValueProducer;
import app.util4.AppUtils;
import base.BaseDialogFragment;
import com.shp.novelassistant.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Dialog choosing the reader menu entries (dialog_recycler_view): checked entries show in the
 * menu, the others under "more"; rows are dragged by their handle through touchHelper. The list
 * (ReaderMenuConfigAdapter) saves the config under "readerMenuConfig" on each change.
 */
public class ReaderMenuConfigDialog extends BaseDialogFragment {
    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(
            ReaderMenuConfigDialog.class, "recyclerView", "getRecyclerView()Landroidx/recyclerview/widget/RecyclerView;", 0))};

    /** Title of each reader menu entry by key (the keys of ReaderMenuConfig.defaultLeftDrawerItems). */
    public static final Map<String, Integer> entryTitles;

    static {
        Map<String, Integer> titles = new LinkedHashMap<>();
        titles.put("chapterList", R.string.chapter_list);
        titles.put("bookmark", R.string.bookmark);
        titles.put("search", R.string.search);
        titles.put("replaceRule", R.string.replace_rule);
        titles.put("readAloud", R.string.read_aloud);
        titles.put("autoPage", R.string.reader_menu_auto_page);
        titles.put("theme", R.string.reader_menu_theme);
        titles.put("moreConfig", R.string.reader_menu_more_config);
        entryTitles = Collections.unmodifiableMap(titles);
    }

    /** The rows (ValueProducer 25: a ReaderMenuConfigAdapter over this dialog). */
    public final Lazy adapter$delegate = LazyKt.lazy(new ValueProducer(this, 25));
    /** Starts a drag from a row's handle (startDrag); made with the view, over the adapter's drag helper. */
    public ItemTouchHelper touchHelper;
    private RecyclerView recyclerView;

    public ReaderMenuConfigDialog() {
        super(R.layout.dialog_recycler_view, false);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public final ReaderMenuConfigAdapter getAdapter() {
        return (ReaderMenuConfigAdapter) adapter$delegate.getValue();
    }

    /**
     * The menu entries first, then the "more" ones, each in stored order; a known entry in
     * neither list joins "more" and an unknown key is dropped.
     */
    public static List<Entry> toEntries(ReaderMenuConfig config) {
        List<Entry> entries = new ArrayList<>();
        LinkedHashSet<String> seen = new LinkedHashSet<>();
        addEntries(entries, seen, config.leftDrawerItems, true);
        addEntries(entries, seen, config.readAloudSheetItems, false);
        addEntries(entries, seen, new ArrayList<>(entryTitles.keySet()), false);
        return entries;
    }

    private static void addEntries(List<Entry> entries, LinkedHashSet<String> seen, List<String> keys, boolean primary) {
        if (keys == null) {
            return;
        }
        for (String key : keys) {
            Integer title = entryTitles.get(key);
            if (title != null && seen.add(key)) {
                entries.add(new Entry(key, title, primary));
            }
        }
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        Toolbar toolBar = view.findViewById(R.id.tool_bar);
        toolBar.setTitle(R.string.reader_menu_config);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(getAdapter());
        touchHelper = new ItemTouchHelper(getAdapter().dragHelper);
        touchHelper.attachToRecyclerView(recyclerView);
        getAdapter().setItems(toEntries(AppUtils.loadReaderMenuConfig(requireContext())));
    }
}
