/*
 * Recycler adapter for the text selection menu config list, whose rows are either zone dividers or
 * menu entries. While a row is dragged its items are swapped in place, and when the drag ends
 * onUpdate asks the dialog to split the rows at the divider and save the shown and hidden lists.
 * Each entry row's move icon points toward the other zone, judged from the row's position relative
 * to the divider that opens the "more" zone.
 */
package ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import adapter.BaseRecyclerAdapter;
import recycler.ItemViewHolder;
import databinding.ItemTextSelectMenuConfigBinding;
import errors.ErrorLog;
import app.scroll.ScrollCallback;
import utils.ViewExtensions;

public final class TextSelectMenuAdapter extends BaseRecyclerAdapter implements ScrollCallback {
    /**
     * The dialog that receives the row listeners' actions and does the split and the save.
     */
    public final TextSelectMenuConfigDialog config;

    public TextSelectMenuAdapter(TextSelectMenuConfigDialog config, Context context) {
        super(context);
        this.config = config;
    }

    @Override
    public final ViewBinding getViewBinding(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_text_select_menu_config, parent, false);
        // id always holds the view being looked up, so the first lookup that fails leaves its id
        // for the error message. Example: if iv_move is absent, the message names iv_move's
        // resource.
        int id = R.id.iv_drag;
        AppCompatImageView ivDrag = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_drag);
        if (ivDrag != null) {
            id = R.id.iv_move;
            AppCompatImageView ivMove = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_move);
            if (ivMove != null) {
                id = R.id.ll_entry;
                LinearLayout llEntry = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_entry);
                if (llEntry != null) {
                    id = R.id.tv_section;
                    TextView tvSection = (TextView) ViewBindings.findChildViewById(view, R.id.tv_section);
                    if (tvSection != null) {
                        id = R.id.tv_title;
                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                        if (tvTitle != null) {
                            return new ItemTextSelectMenuConfigBinding((LinearLayout) view, ivDrag, ivMove, llEntry, tvSection, tvTitle);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; after ErrorLog.fail the method returns null.
        String resourceName = view.getResources().getResourceName(id);
        ErrorLog.fail("Missing required view with ID: " + resourceName);
        return null;
    }

    @Override
    public final void registerListener(ItemViewHolder holder, ViewBinding binding) {
        ItemTextSelectMenuConfigBinding itemBinding = (ItemTextSelectMenuConfigBinding) binding;
        itemBinding.getClass();
        TextSelectMenuConfigDialog config = this.config;
        // The move icon gets a click listener and the drag handle a touch listener, each built
        // with the holder and the dialog, with 0 and 1 passed as given.
        itemBinding.ivMove.setOnClickListener(new MoveClickListener(holder, 0, config));
        itemBinding.ivDrag.setOnTouchListener(new DragTouchListener(config, holder, 1));
    }

    @Override
    public final void onUpdate(RecyclerView source, ItemViewHolder holder) {
        source.getClass();
        holder.getClass();
        TextSelectMenuConfigDialog config = this.config;
        // Takes the first list of the dialog's split as the shown entries and the second as the
        // hidden ones, and saves both; source and holder are only null-checked.
        Pair result = config.splitByDivider();
        List shown = (List) result.getFirst();
        List hidden = (List) result.getSecond();
        config.saveConfig(shown, hidden);
    }

    /**
     * Moves the dragged row one step (ScrollLinker.onMove); missing from the first commit, which
     * the built ScrollCallback requires. The split is saved when the drag ends (onUpdate).
     */
    @Override
    public final void onRangeChanged(int from, int to) {
        swapItem(from, to);
    }

    @Override
    public final void convert(ItemViewHolder holder, ViewBinding binding, Object item, List payloads) {
        ItemTextSelectMenuConfigBinding itemBinding = (ItemTextSelectMenuConfigBinding) binding;
        MenuItemKey entry = (MenuItemKey) item;
        itemBinding.getClass();
        AppCompatImageView moveIcon = itemBinding.ivMove;
        LinearLayout entryLayout = itemBinding.llEntry;
        TextView titleView = itemBinding.tvSection;
        payloads.getClass();
        // Divider rows hide the entry layout and show only the section title.
        boolean isZone = entry instanceof ZoneDivider;
        if (isZone) {
            ViewExtensions.gone(entryLayout);
            ViewExtensions.visible(titleView);
            ZoneDivider zone = (ZoneDivider) entry;
            // Zone 0 titles the floating bar section, and any other zone value titles the "more"
            // section.
            int idRes = zone.zone == 0 ? R.string.text_menu_zone_bar : R.string.text_menu_zone_more;
            titleView.setText(idRes);
            return;
        }
        if (entry instanceof KeyTitleEntry) {
            ViewExtensions.gone(titleView);
            ViewExtensions.visible(entryLayout);
            KeyTitleEntry menuEntry = (KeyTitleEntry) entry;
            itemBinding.tvTitle.setText(menuEntry.titleRes);
            List items = this.items;
            // Scans a copy of the items for the first ZoneDivider whose zone is 1, counting the
            // rows before it.
            Iterator iter = CollectionsKt.toList(items).iterator();
            int inBar = 0;
            // position of the divider that starts the "more" zone, -1 if absent
            int moreZoneIndex = 0;
            while (true) {
                if (!iter.hasNext()) {
                    moreZoneIndex = -1;
                    break;
                }
                MenuItemKey kte = (MenuItemKey) iter.next();
                if (kte instanceof ZoneDivider && ((ZoneDivider) kte).zone == 1) {
                    break;
                }
                moreZoneIndex++;
            }
            // With no such divider every entry counts as in the bar. Example: for items [divider
            // 0, A, B, divider 1, C] the index is 3, so A at 1 is in the bar and C at 4 is not.
            if (moreZoneIndex < 0 || holder.getBindingAdapterPosition() < moreZoneIndex) {
                inBar = 1;
            }
            // Bar rows get the drop-down arrow and the move_to_more description, "more" rows the
            // drop-up arrow and the move_to_floating_bar description.
            int icon = inBar != 0 ? R.drawable.ic_arrow_drop_down : R.drawable.ic_arrow_drop_up;
            moveIcon.setImageResource(icon);
            if (inBar != 0) {
                String hint = this.context.getString(R.string.move_to_more);
                moveIcon.setContentDescription(hint);
                return;
            } else {
                String hint2 = this.context.getString(R.string.move_to_floating_bar);
                moveIcon.setContentDescription(hint2);
                return;
            }
        }
        // Any item that is neither a ZoneDivider nor a KeyTitleEntry throws here.
        throw new NoWhenBranchMatchedException();
    }
}
