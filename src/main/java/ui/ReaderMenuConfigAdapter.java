/*
 * A RecyclerView adapter for the reader menu config dialog, listing Entry rows that are either
 * primary (checked) or in the "more" zone. Each row binds a checkbox, a drag handle and a section
 * header that shows only where the zone changes from the row above. setAllChecked and the moving
 * path of setItemChecked rewrite the list and then call saveMenuConfig. saveMenuConfig splits the
 * items by the primary flag into two key lists, normalizes them into a ReaderMenuConfig and stores
 * it as JSON under "readerMenuConfig". It then asks a hosting ReadBookActivity to rebuild its
 * options menu.
 */
package ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

import io.legado.app.lib.theme.view.ThemeCheckBox;
import io.legado.app.ui.book.read.ReadBookActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.collections.CollectionsKt;

import activity.ReaderMenuConfig;
import adapter.BaseRecyclerAdapter;
import recycler.ItemViewHolder;
import app.autotask.ItemDragHelper;
import app.book.coroutine.BatchDelayReporter;
import app.reader2.BindingClickListener;
import databinding.ItemReaderMenuConfigBinding;
import errors.ErrorLog;

public final class ReaderMenuConfigAdapter extends BaseRecyclerAdapter {
    public final ReaderMenuConfigDialog menu;
    public final ItemDragHelper dragHelper;

    public ReaderMenuConfigAdapter(ReaderMenuConfigDialog readerMenuConfigDialog, Context context) {
        super(context);
        this.menu = readerMenuConfigDialog;
        this.dragHelper = new ItemDragHelper(this);
    }

    @Override
    public final ViewBinding getViewBinding(ViewGroup viewGroup) {
        View inflate = inflater.inflate(R.layout.item_reader_menu_config, viewGroup, false);
        // missingId always holds the id being checked, so the error names the first child view
        // that is absent.
        int missingId = R.id.check_box;
        ThemeCheckBox themeCheckBox = (ThemeCheckBox) ViewBindings.findChildViewById(inflate, R.id.check_box);
        if (themeCheckBox != null) {
            missingId = R.id.iv_drag;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_drag);
            if (appCompatImageView != null) {
                missingId = R.id.ll_entry;
                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_entry);
                if (linearLayout2 != null) {
                    missingId = R.id.tv_section;
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_section);
                    if (textView != null) {
                        return new ItemReaderMenuConfigBinding((LinearLayout) inflate, themeCheckBox, appCompatImageView, textView);
                    }
                }
            }
        }
        // If a child is missing, the view is reported by its resource name and null is returned
        // instead of a binding.
        ErrorLog.report("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void registerListener(ItemViewHolder bindContext, ViewBinding viewBinding) {
        ItemReaderMenuConfigBinding itemReaderMenuConfigBinding = (ItemReaderMenuConfigBinding) viewBinding;
        itemReaderMenuConfigBinding.checkBox.setOnUserCheckedChangeListener(new MultiActionLambda(bindContext, 0, this));
        itemReaderMenuConfigBinding.root.setOnClickListener(new BindingClickListener(itemReaderMenuConfigBinding, 8));
        // The drag handle uses type 0, so touch-down starts a drag through the dialog's
        // touchHelper.
        itemReaderMenuConfigBinding.ivDrag.setOnTouchListener(new DragTouchListener(this.menu, bindContext, 0));
    }

    public final void saveMenuConfig() {
        // Both passes below read this same snapshot of the items.
        Iterable entries = CollectionsKt.toList(this.items);
        Fragment bindingHolder = this.menu;
        Context context = bindingHolder.requireContext();
        ArrayList arrayList = new ArrayList();
        for (Object obj : entries) {
            // First pass: keys of primary entries, in their current list order.
            if (((Entry) obj).primary) {
                arrayList.add(obj);
            }
        }
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add(((Entry) it.next()).key);
        }
        ArrayList arrayList3 = new ArrayList();
        for (Object obj2 : entries) {
            // Second pass: keys of non-primary entries, also in list order. Example: items [A
            // primary, B not, C primary] give the primary list [A, C] and the more list [B].
            if (!((Entry) obj2).primary) {
                arrayList3.add(obj2);
            }
        }
        ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList3, 10));
        Iterator it2 = arrayList3.iterator();
        while (it2.hasNext()) {
            arrayList4.add(((Entry) it2.next()).key);
        }
        ReaderMenuConfig config = ReaderMenuConfig.normalize(new ReaderMenuConfig(arrayList2, arrayList4));
        BatchDelayReporter.putPrefString(context, "readerMenuConfig", ReaderMenuConfig.Companion.toJson(config));
        FragmentActivity hostActivity = bindingHolder.requireActivity();
        // Only a ReadBookActivity host has its options menu invalidated; any other host activity
        // is left unchanged.
        ReadBookActivity readBookActivity = hostActivity instanceof ReadBookActivity ? (ReadBookActivity) hostActivity : null;
        if (readBookActivity != null) {
            readBookActivity.invalidateOptionsMenu();
        }
    }

    /**
     * Copies every entry with the given primary flag and keeps the order, then replaces the list
     * and saves. An empty list still saves two empty key lists.
     */
    public final void setAllChecked(boolean checked) {
        Iterable entries = CollectionsKt.toList(this.items);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            Entry entry = (Entry) it.next();
            arrayList.add(Entry.withPrimary(entry, checked));
        }
        setItems(arrayList);
        saveMenuConfig();
    }

    public final void setItemChecked(int position, boolean checked, boolean move) {
        List list = this.items;
        Entry entry = (Entry) CollectionsKt.getOrNull(list, position);
        // getOrNull turns an out-of-range position into a no-op. An entry already in the requested
        // state is also skipped, and nothing is saved.
        if (entry == null || entry.primary == checked) {
            return;
        }
        // Without move, only this row is updated in place, and no config is saved here.
        if (!move) {
            updateItem(position, Entry.withPrimary(entry, checked), null);
            return;
        }
        List entries = CollectionsKt.toList(list);
        ArrayList arrayList = new ArrayList(entries);
        // The entry is removed first, so the insert index is counted over the other rows only.
        arrayList.remove(position);
        Entry withPrimary = Entry.withPrimary(entry, checked);
        int insertIndex;
        if (checked) {
            // A newly primary entry goes right after the last primary one.
            ListIterator listIterator = arrayList.listIterator(arrayList.size());
            // If no primary entry remains, the entry goes to index 0.
            insertIndex = 0;
            while (listIterator.hasPrevious()) {
                if (((Entry) listIterator.previous()).primary) {
                    // After previous(), nextIndex() is the found entry's index, and +1 places the
                    // new entry just after it. Example: [A p, B p, C m] with C checked leaves [A,
                    // B]; B is found at 1, so C is inserted at 2.
                    insertIndex = listIterator.nextIndex() + 1;
                    break;
                }
            }
        } else {
            // An unchecked entry goes to the very end, after all "more" entries.
            insertIndex = arrayList.size();
        }
        arrayList.add(insertIndex, withPrimary);
        setItems(arrayList);
        saveMenuConfig();
    }

    @Override
    public final void convert(ItemViewHolder bindContext, ViewBinding viewBinding, Object obj, List list) {
        ItemReaderMenuConfigBinding itemReaderMenuConfigBinding = (ItemReaderMenuConfigBinding) viewBinding;
        Entry entry = (Entry) obj;
        TextView textView = itemReaderMenuConfigBinding.tvSection;
        ThemeCheckBox themeCheckBox = itemReaderMenuConfigBinding.checkBox;
        boolean primary = entry.primary;
        // The row above is read by adapter position; at position 0 getOrNull gives null, so the
        // header is shown.
        Entry entry2 = (Entry) CollectionsKt.getOrNull(this.items, bindContext.getBindingAdapterPosition() - 1);
        boolean showSection = true;
        if (entry2 != null) {
            // The header shows only when the zone differs from the row above, for example at the
            // first "more" row after the primaries.
            showSection = true ^ (entry2.primary == primary);
        }
        // 0 is View.VISIBLE and 8 is View.GONE.
        textView.setVisibility(showSection ? 0 : 8);
        if (showSection) {
            textView.setText(primary ? R.string.reader_menu_zone_primary : R.string.reader_menu_zone_more);
        }
        themeCheckBox.setText(this.context.getString(entry.titleRes));
        themeCheckBox.setChecked(primary);
    }
}
