/*
 * Long-click listener that casts its stored target and argument according to kind. It either acts
 * on one of an adapter's rows or forwards the argument to a stored function. Row kinds look up the
 * item by the holder's layout position at the time of the click, so a holder without a valid
 * position finds nothing and does nothing. Every kind except 4 and the default returns true, which
 * consumes the long click.
 */
package app.booksource.edit;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.alert.AlertBuilder;

import com.shp.novelassistant.R;





import app.book.coroutine.ToastUtils;
import entity.BookSourceItem;
import group.GroupAdapter;
import group.GroupItem;


import io.legado.app.lib.prefs.SwitchPreference;
import io.legado.app.data.entities.RssStar;
import io.legado.app.model.remote.RemoteBook;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import lists.ConfirmActions;
import lists.RssStarAdapter;

import prompts.AlertExtensions;
import recycler.ItemViewHolder;

import remote.RemoteBookAdapter;





/**
 * Long-click listener in which kind fixes both the target type and the argument type.
 * Built here are kinds 0 and 5 (a source field's adapter; the editor item adapter is the code
 * adapter), 1, 4, 6 (a remote book row: a book on the shelf is offered to be added again) and
 * the default, 2 (a group row: toasts its title) and 3 (an RSS star row: asks to remove the star).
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
        switch (this.kind) {
            case 0:
                CodeAdapter codeAdapter = (CodeAdapter) this.target;
                BookSourceItem codeItem = (BookSourceItem) this.argument;
                // Hands the row's item to the adapter's item action; kinds 0 and 5 run the same
                // code.
                codeAdapter.itemAction.invoke(codeItem);
                return true;
            // Passes the view stored when the listener was built, not the view that was
            // long-clicked.
            case 1:
                ((Function1) this.target).invoke((View) this.argument);
                return true;
            case 2:
                GroupAdapter groupAdapter = (GroupAdapter) this.target;
                GroupItem groupItem = (GroupItem) groupAdapter.getItemOrNull(((ItemViewHolder) this.argument).getLayoutPosition());
                if (groupItem != null) {
                    Context context = groupAdapter.context;
                    // A title in titleOverrides for the item's key wins over the entry's own
                    // title.
                    String str = (String) groupAdapter.titleOverrides.get(groupItem.getKey());
                    if (str == null) {
                        str = groupItem.getEntry().getTitle();
                    }
                    ToastUtils.showToast(context, str, 1);
                }
                return true;
            case 3:
                RssStarAdapter rssStarAdapter = (RssStarAdapter) this.target;
                int position = ((ItemViewHolder) this.argument).getLayoutPosition();
                // getOrNull turns an out-of-range position into null, so a position of -1 from a
                // holder that is no longer laid out shows no dialog.
                RssStar item = (RssStar) CollectionsKt.getOrNull(rssStarAdapter.items, position);
                if (item != null) {
                    Fragment fragment = rssStarAdapter.fragment;
                    Integer titleRes = R.string.draw;
                    ConfirmActions starActions = new ConfirmActions(fragment, 0, item);
                    AlertExtensions.alert(fragment.requireContext(), titleRes, null, starActions);
                }
                return true;
            case 4:
                // The long-click result is the function's Boolean; a null return would fail when
                // it is unboxed.
                return (Boolean) ((Function1) this.target).invoke((SwitchPreference) this.argument);
            case 5:
                CodeAdapter editorAdapter = (CodeAdapter) this.target;
                BookSourceItem editorItem = (BookSourceItem) this.argument;
                editorAdapter.itemAction.invoke(editorItem);
                return true;
            case 6:
                RemoteBookAdapter remoteBookAdapter = (RemoteBookAdapter) this.target;
                int position2 = ((ItemViewHolder) this.argument).getLayoutPosition();
                RemoteBook item2 = (RemoteBook) CollectionsKt.getOrNull(remoteBookAdapter.items, position2);
                // Only books already on the shelf get the confirmation dialog; the long click is
                // consumed either way.
                if (item2 != null && item2.isOnBookShelf()) {
                    Context context2 = remoteBookAdapter.context;
                    String string = context2.getString(R.string.sure);
                    AlertBuilder alertBuilder = new AlertBuilder(context2);
                    // The title is set only when the resource lookup gives a non-null string.
                    if (string != null) {
                        alertBuilder.builder.setTitle(string);
                    }
                    alertBuilder.setMessage("是否重新加入书架？");
                    alertBuilder.setPositiveButton(new ConfirmActions(context2, 11, item2));
                    alertBuilder.setNegativeButton(null);
                    alertBuilder.show();
                }
                return true;
            default:
                Function1 labelAction = (Function1) this.target;
                String str2 = (String) this.argument;
                // As in kind 4, the stored function decides whether the long click is consumed,
                // here from the string argument.
                return (Boolean) labelAction.invoke(str2);
        }
    }
}
