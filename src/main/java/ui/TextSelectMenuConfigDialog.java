/*
 * A dialog fragment that edits which text-selection actions appear in two zones, primary and
 * secondary, shown as one recycler list split by zone dividers. onFragmentCreated loads the stored
 * config, normalizes it, maps its keys to entries and fills the adapter. saveConfig works the
 * other way: it refills the adapter and writes the normalized keys as JSON to the
 * "textSelectMenuConfig" preference. splitByDivider recovers the two zones from the adapter's
 * current order, and the reset menu item saves the default lists.
 */
package ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import activity.TextSelectMenuConfig;

import app.book.coroutine.BatchDelayReporter;
import app.codec.CodecHelper;
import app.mcp.client.ValueProducer;
import app.reader2.TextSelectAction;
import scroll.ScrollLinker;
import app.viewbinding.ViewBindingFactory;

import base.BaseDialogFragment;

import kotlin.jvm.internal.PropertyReference1Impl;

import com.shp.novelassistant.R;

import databinding.DialogSpeakEngineBinding;

import java.util.Collections;

import app.ui.binding.ViewBindingProperty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.reflect.KProperty;

import kotlin.Lazy;
import kotlin.LazyKt;


import kotlin.collections.CollectionsKt;



import app.theme.ThemeResolver;

public final class TextSelectMenuConfigDialog extends BaseDialogFragment implements Toolbar.OnMenuItemClickListener {
    /**
     * This property reference serves only as the key when getBinding reads the lazily created view
     * binding.
     */
    public static final KProperty[] $$delegatedProperties = {new PropertyReference1Impl(TextSelectMenuConfigDialog.class, "binding", "getBinding()Lio/legado/app/databinding/DialogRecyclerViewBinding;", 0)};
    public final Lazy adapter$delegate;
    public final ViewBindingProperty binding$delegate;
    /**
     * Assigned in onFragmentCreated; it is null until then.
     */
    public ItemTouchHelper itemTouchHelper;

    public TextSelectMenuConfigDialog() {
        super(R.layout.dialog_recycler_view, false);
        this.binding$delegate = new ViewBindingProperty(new ViewBindingFactory(11));
        // The adapter is built on the first getAdapter call, not in the constructor.
        this.adapter$delegate = LazyKt.lazy(new ValueProducer(this, 28));
    }

    /**
     * Builds the flat list [divider 0, primary..., divider 1, secondary...], with capacity for
     * both dividers. The result is read-only, so changes go through setItems. For example, 3 and 2
     * entries give 7 items, with divider 1 at index 4.
     */
    public static List combineMenuItems(List<KeyTitleEntry> list, List<KeyTitleEntry> list2) {
        ArrayList cVar = new ArrayList(list.size() + list2.size() + 2);
        cVar.add(new ZoneDivider(0));
        cVar.addAll(list);
        cVar.add(new ZoneDivider(1));
        cVar.addAll(list2);
        return Collections.unmodifiableList(cVar);
    }

    /**
     * Maps stored keys to entries and silently drops any key missing from TextSelectAction.byKey;
     * order and duplicate keys are kept.
     */
    public static ArrayList<KeyTitleEntry> toConfigItems(List<String> list) {
        ArrayList arrayList = new ArrayList();
        for (String str : list) {
            TextSelectAction action = (TextSelectAction) TextSelectAction.byKey.get(str);
            KeyTitleEntry keyTitleEntry = action != null ? new KeyTitleEntry(action.key, action.title) : null;
            if (keyTitleEntry != null) {
                arrayList.add(keyTitleEntry);
            }
        }
        return new ArrayList<>(arrayList);
    }

    @Override
    public final void onFragmentCreated(View view, Bundle savedInstanceState) {
        getBinding().toolBar.setBackgroundColor(ThemeResolver.primaryColor(this));
        getBinding().toolBar.setTitle(R.string.text_select_menu_config);
        // Fails early when the fragment is not attached
        requireContext();
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        getBinding().recyclerView.setAdapter(getAdapter());
        // The touch callback works on the adapter, with dragging switched off while the helper is
        // still attached.
        ScrollLinker callback = new ScrollLinker(getAdapter());
        callback.dragEnabled = false;
        ItemTouchHelper dragTouchHandler = new ItemTouchHelper(callback);
        this.itemTouchHelper = dragTouchHandler;
        dragTouchHandler.attachToRecyclerView(getBinding().recyclerView);
        getBinding().toolBar.setOnMenuItemClickListener(this);
        getBinding().toolBar.inflateMenu(R.menu.text_select_menu_config);
        Menu menu = getBinding().toolBar.getMenu();
        // Runs after inflateMenu, so the menu items already exist when they are tinted.
        BatchDelayReporter.applyTint(menu, requireContext(), false, 6);
        // The loaded config is normalized before use, just as saveConfig normalizes before
        // writing.
        TextSelectMenuConfig loadTextSelectMenuConfig = TextSelectMenuConfig.normalize(CodecHelper.loadTextSelectMenuConfig(requireContext()));
        getAdapter().setItems(combineMenuItems(toConfigItems(loadTextSelectMenuConfig.primary), toConfigItems(loadTextSelectMenuConfig.secondary)));
    }

    /**
     * The list is refreshed first so the dialog shows the new order; after that only each entry's
     * key is kept, since titles are rebuilt from TextSelectAction when loading.
     */
    public final void saveConfig(List<KeyTitleEntry> entries0, List<KeyTitleEntry> entries1) {
        getAdapter().setItems(combineMenuItems(entries0, entries1));
        Context context = requireContext();
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries0, 10));
        Iterator it = entries0.iterator();
        while (it.hasNext()) {
            arrayList.add(((KeyTitleEntry) it.next()).key);
        }
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries1, 10));
        Iterator it2 = entries1.iterator();
        while (it2.hasNext()) {
            arrayList2.add(((KeyTitleEntry) it2.next()).key);
        }
        // Written on every save, including the reset from the toolbar menu.
        BatchDelayReporter.putPrefString(context, "textSelectMenuConfig", TextSelectMenuConfig.jsonMapper.toJson(TextSelectMenuConfig.normalize(new TextSelectMenuConfig(arrayList, arrayList2))));
    }

    public final TextSelectMenuAdapter getAdapter() {
        return (TextSelectMenuAdapter) adapter$delegate.getValue();
    }

    public final DialogSpeakEngineBinding getBinding() {
        return (DialogSpeakEngineBinding) binding$delegate.getValue(this, $$delegatedProperties[0]);
    }

    /**
     * Splits the adapter order at the first divider with zone 1: entries before it form the first
     * list and entries after it the second, and the KeyTitleEntry check filters out the dividers.
     * With no such divider, all entries go to the first list and the second is empty. For example,
     * [D0, a, b, D1, c] gives ([a, b], [c]).
     */
    public final Pair splitByDivider() {
        // A copy is taken so the sublists below are not affected by later adapter changes.
        List<MenuItemKey> items = CollectionsKt.toList(getAdapter().items);
        Iterator<MenuItemKey> it = items.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            }
            MenuItemKey next = it.next();
            if ((next instanceof ZoneDivider) && ((ZoneDivider) next).zone == 1) {
                break;
            }
            i++;
        }
        if (i < 0) {
            Iterable iterable = items;
            ArrayList arrayList = new ArrayList();
            for (Object obj : iterable) {
                if (obj instanceof KeyTitleEntry) {
                    arrayList.add(obj);
                }
            }
            ArrayList arrayList2 = new ArrayList(arrayList);
            ArrayList arrayList3 = new ArrayList();
            return new Pair(arrayList2, arrayList3);
        }
        List<MenuItemKey> subList = items.subList(0, i);
        Iterable iterable2 = subList;
        ArrayList arrayList4 = new ArrayList();
        for (Object obj2 : iterable2) {
            if (obj2 instanceof KeyTitleEntry) {
                arrayList4.add(obj2);
            }
        }
        ArrayList arrayList5 = new ArrayList(arrayList4);
        int i2 = i + 1;
        List<MenuItemKey> subList2 = items.subList(i2, items.size());
        Iterable iterable3 = subList2;
        ArrayList arrayList6 = new ArrayList();
        for (Object obj3 : iterable3) {
            if (obj3 instanceof KeyTitleEntry) {
                arrayList6.add(obj3);
            }
        }
        ArrayList arrayList7 = new ArrayList(arrayList6);
        return new Pair(arrayList5, arrayList7);
    }

    @Override
    public final void onStart() {
        super.onStart();
        BatchDelayReporter.setLayout(this, 0.9f);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // A null item or any other id does nothing, but the click is still reported as handled.
        if (item != null && item.getItemId() == R.id.menu_reset_text_select) {
            List defaultPrimary = TextSelectMenuConfig.DEFAULT_PRIMARY;
            List defaultSecondary = TextSelectMenuConfig.DEFAULT_SECONDARY;
            new TextSelectMenuConfig(defaultPrimary, defaultSecondary);
            // The default keys are saved at once through saveConfig, which also replaces the list
            // on screen.
            saveConfig(toConfigItems(defaultPrimary), toConfigItems(defaultSecondary));
        }
        return true;
    }
}
