package app.autotask;

import androidx.recyclerview.widget.DiffUtil;

import app.reader2.ReviewUiItem;

import kotlin.jvm.internal.Intrinsics;

/**
 * How a list tells its old rows from its new ones, by kind. Kind 16: the review dialog's rows; a
 * row is the same when it is of the same comment (its key), kind and reply state and id.
 */
public final class ItemCallbacks extends DiffUtil.ItemCallback<Object> {
    public final int kind;

    public ItemCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (kind) {
            case 16: {
                ReviewUiItem a = (ReviewUiItem) oldItem;
                ReviewUiItem b = (ReviewUiItem) newItem;
                return a.itemType == b.itemType && a.isReply == b.isReply && a.parentKey.equals(b.parentKey)
                        && Intrinsics.areEqual(a.id, b.id);
            }
            default:
                throw new IllegalStateException("ItemCallbacks kind " + kind);
        }
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return oldItem.equals(newItem);
    }
}
