package app.booksource.edit;

import android.content.Context;
import android.view.View;

import com.shp.novelassistant.R;

import group.GroupAdapter;
import group.GroupItem;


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
        // Kinds 0, 1, 3-6 and the default are built under the same name in src/main/java; 2 is
        // left here. It consumes the click.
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
            default:
                throw new IllegalStateException("LongClickListener kind " + this.kind);
        }
    }
}
