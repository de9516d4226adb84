package app.booksource.edit;

import android.content.Context;
import android.view.View;

import com.shp.novelassistant.R;

import dialogs.Alerts;

import group.GroupAdapter;
import group.GroupItem;

import io.legado.app.data.entities.RssStar;

import lists.ConfirmActions;
import lists.RssStarAdapter;

import recycler.ItemViewHolder;

import app.book.coroutine.ToastUtils;

/**
 * Long-click listener in which kind fixes both the target type and the argument type.
 */
public final class LongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public LongClickListener(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Kinds 0, 1, 4-6 and the default are built under the same name in src/main/java; 2 and 3 are
        // left here. Both consume the click.
        switch (this.kind) {
            case 2:
                GroupAdapter groupAdapter = (GroupAdapter) this.target;
                // The position is read when the click happens, not when the row is bound. A null
                // item shows nothing, but the click is still consumed.
                GroupItem groupItem = (GroupItem) groupAdapter.getItemOrNull(((ItemViewHolder) this.argument).d());
                if (groupItem != null) {
                    Context context = groupAdapter.context;
                    // A title override stored under the item's key takes precedence over the
                    // entry's own title.
                    String str = (String) groupAdapter.titleOverrides.get(groupItem.getKey());
                    if (str == null) {
                        str = groupItem.getEntry().getTitle();
                    }
                    ToastUtils.showToast(context, str, 1);
                }
                return true;
            case 3:
                RssStarAdapter rssStarAdapter = (RssStarAdapter) this.target;
                int position = ((ItemViewHolder) this.argument).d();
                // A null item skips the confirmation dialog.
                RssStar item = (RssStar) lp.o_2.s0(rssStarAdapter.items, position);
                if (item != null) {
                    y2.x_2 fragment = rssStarAdapter.fragment;
                    Integer titleRes = R.string.draw;
                    ConfirmActions starActions = new ConfirmActions(fragment, 0, item);
                    Alerts.alert(fragment.q0(), titleRes, null, starActions);
                }
                return true;
            default:
                throw new IllegalStateException("LongClickListener kind " + this.kind);
        }
    }
}
