package ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.shp.novelassistant.R;

import java.util.Iterator;
import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.BindContext;
import databinding.ItemTextSelectMenuConfigBinding;
import errors.ErrorLog;
import app.scroll.ScrollCallback;
import utils.ViewExtensions;

/**
 * Lists text-select menu entries with zone dividers between them. Each drag that finishes saves
 * the new split between the shown and hidden zones.
 */
public final class TextSelectMenuAdapter extends BaseRecyclerAdapter implements ScrollCallback {
    public final TextSelectMenuConfigDialog config;

    public TextSelectMenuAdapter(TextSelectMenuConfigDialog config, Context context) {
        this.config = config;
        super(context);
    }

    /**
     * id tracks the view being looked up. If a lookup fails, the error names the first missing
     * child. The method returns null after ErrorLog.fail.
     */
    @Override
    public final h7.a_2 getViewBinding(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_text_select_menu_config, parent, false);
        int id = R.id.iv_drag;
        AppCompatImageView ivDrag = (AppCompatImageView) z10.i_2.j(view, R.id.iv_drag);
        if (ivDrag != null) {
            id = R.id.iv_move;
            AppCompatImageView ivMove = (AppCompatImageView) z10.i_2.j(view, R.id.iv_move);
            if (ivMove != null) {
                id = R.id.ll_entry;
                LinearLayout llEntry = (LinearLayout) z10.i_2.j(view, R.id.ll_entry);
                if (llEntry != null) {
                    id = R.id.tv_section;
                    TextView tvSection = (TextView) z10.i_2.j(view, R.id.tv_section);
                    if (tvSection != null) {
                        id = R.id.tv_title;
                        TextView tvTitle = (TextView) z10.i_2.j(view, R.id.tv_title);
                        if (tvTitle != null) {
                            return new ItemTextSelectMenuConfigBinding((LinearLayout) view, ivDrag, ivMove, llEntry, tvSection, tvTitle);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        ErrorLog.fail("Missing required view with ID: " + resourceName);
        return null;
    }

    @Override
    public final void registerListener(BindContext holder, h7.a_2 binding) {
        ItemTextSelectMenuConfigBinding itemBinding = (ItemTextSelectMenuConfigBinding) binding;
        itemBinding.getClass();
        TextSelectMenuConfigDialog config = this.config;
        itemBinding.ivMove.setOnClickListener(new MoveClickListener(holder, 0, config));
        itemBinding.ivDrag.setOnTouchListener(new DragTouchListener(config, holder, 1));
    }

    /**
     * Runs when a drag ends. It splits the list at the zone dividers and saves both parts, so
     * every reorder is persisted.
     */
    @Override
    public final void onClearView(RecyclerView source, l6.l1_2 holder) {
        source.getClass();
        holder.getClass();
        hq.d_2[] properties = TextSelectMenuConfigDialog.delegatedProperties;
        TextSelectMenuConfigDialog config = this.config;
        kp.g_2 result = config.splitEntries();
        List shown = (List) result.c;
        List hidden = (List) result.d;
        config.saveEntries(shown, hidden);
    }

    @Override
    public final void convert(BindContext holder, h7.a_2 binding, Object item, List payloads) {
        ItemTextSelectMenuConfigBinding itemBinding = (ItemTextSelectMenuConfigBinding) binding;
        KeyTitleEntry entry = (KeyTitleEntry) item;
        itemBinding.getClass();
        AppCompatImageView moveIcon = itemBinding.ivMove;
        LinearLayout entryLayout = itemBinding.llEntry;
        TextView titleView = itemBinding.tvSection;
        payloads.getClass();
        // Dividers show only the section title. Zone 0 shows the bar label and any other zone
        // shows the "more" label.
        boolean isZone = entry instanceof ZoneDivider;
        if (isZone) {
            ViewExtensions.gone(entryLayout);
            ViewExtensions.visible(titleView);
            ZoneDivider zone = (ZoneDivider) entry;
            int idRes = zone.zone == 0 ? R.string.text_menu_zone_bar : R.string.text_menu_zone_more;
            titleView.setText(idRes);
            return;
        }
        if (entry instanceof MenuEntry) {
            ViewExtensions.gone(titleView);
            ViewExtensions.visible(entryLayout);
            MenuEntry menuEntry = (MenuEntry) entry;
            itemBinding.tvTitle.setText(menuEntry.title);
            List items = this.items;
            Iterator iter = lp.o_2.L0(items).iterator();
            int inBar = 0;
            // position of the divider that starts the "more" zone, -1 if absent
            int moreZoneIndex = 0;
            while (true) {
                if (!iter.hasNext()) {
                    moreZoneIndex = -1;
                    break;
                }
                KeyTitleEntry kte = (KeyTitleEntry) iter.next();
                if (kte instanceof ZoneDivider && ((ZoneDivider) kte).zone == 1) {
                    break;
                }
                moreZoneIndex++;
            }
            // An entry is in the bar when there is no "more" divider or it sits above one.
            // Example: for [bar divider, A, B, more divider, C], the index is 3. B at 2 is in the
            // bar and C at 4 is not.
            if (moreZoneIndex < 0 || holder.c() < moreZoneIndex) {
                inBar = 1;
            }
            // Bar entries show a down arrow that moves them to "more". Entries in "more" show an
            // up arrow that moves them to the floating bar.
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
        jt.a_2.c();
    }
}
