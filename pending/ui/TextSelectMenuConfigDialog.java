package ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import activity.TextSelectMenuConfig;

import app.book.coroutine.BatchDelayReporter;
import app.codec.CodecHelper;
import app.mcp.client.ValueProducer;
import app.reader2.TextSelectAction;
import app.scroll.ItemTouchCallback;

import base.BaseDialogFragment;

import bq.p_2;

import com.shp.novelassistant.R;

import databinding.DialogRecyclerViewBinding;

import de.b_2;

import delegate.ViewBindingDelegate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.reflect.KProperty;

import kp.k_2;

import l6.b0_2;

import lp.o_2;
import lp.q_2;

import mp.c;

import r.w2_2;

import theme.ThemeColors;

/**
 * Lets the user split text selection actions between a primary and a secondary zone. It handles
 * its own toolbar menu clicks.
 */
public final class TextSelectMenuConfigDialog extends BaseDialogFragment implements w2_2 {
    public static final KProperty[] $$delegatedProperties = {new p_2(TextSelectMenuConfigDialog.class, "binding", "getBinding()Lio/legado/app/databinding/DialogRecyclerViewBinding;")};
    public final k_2 adapter$delegate;
    public final ViewBindingDelegate binding$delegate;
    public b0_2 itemTouchHelper;

    public TextSelectMenuConfigDialog() {
        super(R.layout.dialog_recycler_view, false);
        this.binding$delegate = new ViewBindingDelegate(new BindingFactory(0));
        this.adapter$delegate = new k_2(new ValueProducer(this, 28));
    }

    /**
     * The result is divider 0, the primary entries, divider 1, then the secondary entries.
     * Capacity counts the two dividers, so 3 primary and 2 secondary give 7 items.
     */
    public static c combineMenuItems(List<KeyTitleEntry> list, List<KeyTitleEntry> list2) {
        c cVar = new c(list.size() + list2.size() + 2);
        cVar.add(new ZoneDivider(0));
        cVar.addAll(list);
        cVar.add(new ZoneDivider(1));
        cVar.addAll(list2);
        return b_2.f(cVar);
    }

    /**
     * Keeps the order of the keys. A key with no matching TextSelectAction is dropped silently. A
     * repeated key gives a repeated entry.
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
        getBinding().toolBar.setBackgroundColor(ThemeColors.primaryColor(this));
        getBinding().toolBar.setTitle(R.string.text_select_menu_config);
        // Fails early when the fragment is not attached
        r0();
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(1));
        getBinding().recyclerView.setAdapter(getAdapter());
        ItemTouchCallback callback = new ItemTouchCallback(getAdapter());
        callback.canDrag = false;
        b0_2 dragTouchHandler = new b0_2(callback);
        this.itemTouchHelper = dragTouchHandler;
        dragTouchHandler.i(getBinding().recyclerView);
        getBinding().toolBar.setOnMenuItemClickListener(this);
        getBinding().toolBar.m(R.menu.text_select_menu_config);
        Menu menu = getBinding().toolBar.getMenu();
        BatchDelayReporter.applyTint(menu, r0(), false, 6);
        // The stored config goes through normalize before display, the same step saveConfig
        // applies before writing.
        TextSelectMenuConfig loadTextSelectMenuConfig = TextSelectMenuConfig.normalize(CodecHelper.loadTextSelectMenuConfig(r0()));
        getAdapter().setItems(combineMenuItems(toConfigItems(loadTextSelectMenuConfig.primary), toConfigItems(loadTextSelectMenuConfig.secondary)));
    }

    /**
     * Refreshes the list first, then writes only the keys of each zone as JSON under
     * "textSelectMenuConfig". Titles are not stored and are looked up again on load.
     */
    public final void saveConfig(List<KeyTitleEntry> entries0, List<KeyTitleEntry> entries1) {
        getAdapter().setItems(combineMenuItems(entries0, entries1));
        Context context = r0();
        ArrayList arrayList = new ArrayList(q_2.a0(entries0, 10));
        Iterator it = entries0.iterator();
        while (it.hasNext()) {
            arrayList.add(((KeyTitleEntry) it.next()).key);
        }
        ArrayList arrayList2 = new ArrayList(q_2.a0(entries1, 10));
        Iterator it2 = entries1.iterator();
        while (it2.hasNext()) {
            arrayList2.add(((KeyTitleEntry) it2.next()).key);
        }
        BatchDelayReporter.putPrefString(context, "textSelectMenuConfig", TextSelectMenuConfig.jsonMapper.l(TextSelectMenuConfig.normalize(new TextSelectMenuConfig(arrayList, arrayList2))));
    }

    public final TextSelectMenuAdapter getAdapter() {
        return (TextSelectMenuAdapter) adapter$delegate.getValue();
    }

    public final DialogRecyclerViewBinding getBinding() {
        return (DialogRecyclerViewBinding) binding$delegate.getValue(this, $$delegatedProperties[0]);
    }

    /**
     * The zone-1 divider is the boundary. Entries before it are primary and entries after it are
     * secondary. Dividers, including the leading zone-0 one, are left out of both lists.
     */
    public final Pair splitByDivider() {
        List<MenuConfigItem> items = o_2.L0(getAdapter().items);
        Iterator<MenuConfigItem> it = items.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            }
            MenuConfigItem next = it.next();
            if ((next instanceof ZoneDivider) && ((ZoneDivider) next).zone == 1) {
                break;
            }
            i++;
        }
        // With no zone-1 divider, every entry counts as primary and the secondary list is empty.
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
        List<MenuConfigItem> subList = items.subList(0, i);
        Iterable iterable2 = subList;
        ArrayList arrayList4 = new ArrayList();
        for (Object obj2 : iterable2) {
            if (obj2 instanceof KeyTitleEntry) {
                arrayList4.add(obj2);
            }
        }
        ArrayList arrayList5 = new ArrayList(arrayList4);
        // Starts one past the divider so it is not read as an entry.
        int i2 = i + 1;
        List<MenuConfigItem> subList2 = items.subList(i2, items.size());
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
    public final void k0() {
        super.k0();
        BatchDelayReporter.setLayout(this, 0.9f);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Reset goes through saveConfig, so the list and the stored preference both change to the
        // defaults. Every click is reported as handled, including other items.
        if (item != null && item.getItemId() == R.id.menu_reset_text_select) {
            List defaultPrimary = TextSelectMenuConfig.DEFAULT_PRIMARY;
            List defaultSecondary = TextSelectMenuConfig.DEFAULT_SECONDARY;
            new TextSelectMenuConfig(defaultPrimary, defaultSecondary);
            saveConfig(toConfigItems(defaultPrimary), toConfigItems(defaultSecondary));
        }
        return true;
    }
}
