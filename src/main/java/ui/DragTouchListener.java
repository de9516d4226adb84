/*
 * A touch listener on a drag handle that starts an ItemTouchHelper drag for its row as soon as a
 * finger goes down. The type picks the host dialog. Type 0 casts the fragment to
 * ReaderMenuConfigDialog and uses its touchHelper. Any other value casts it to
 * TextSelectMenuConfigDialog and uses its itemTouchHelper.
 */
package ui;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

import recycler.ItemViewHolder;
import base.BaseDialogFragment;

public final class DragTouchListener implements View.OnTouchListener {

    public final int type;
    public final BaseDialogFragment fragment;
    public final ItemViewHolder holder;

    /**
     * The int must match the fragment's real class, or onTouch throws ClassCastException.
     */
    public DragTouchListener(BaseDialogFragment baseDialogFragment, ItemViewHolder bindContext, int i) {
        this.type = i;
        this.fragment = baseDialogFragment;
        this.holder = bindContext;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getActionMasked();
        ItemViewHolder bindContext = this.holder;
        BaseDialogFragment baseDialogFragment = this.fragment;
        switch (this.type) {
            case 0:
                ReaderMenuConfigDialog readerMenuConfigDialog = (ReaderMenuConfigDialog) baseDialogFragment;
                // Action 0 is MotionEvent.ACTION_DOWN; other actions start no drag.
                if (action == 0) {
                    ItemTouchHelper dragTouchHandler = readerMenuConfigDialog.touchHelper;
                    dragTouchHandler.startDrag(bindContext);
                    return true;
                }
                // Type 0 consumes every event on the handle, whatever its action.
                return true;
            default:
                TextSelectMenuConfigDialog textSelectMenuConfigDialog = (TextSelectMenuConfigDialog) baseDialogFragment;
                if (action == 0) {
                    ItemTouchHelper dragTouchHandler2 = textSelectMenuConfigDialog.itemTouchHelper;
                    dragTouchHandler2.startDrag(bindContext);
                }
                // Type 1 returns false even after starting a drag, so the event stays unconsumed.
                return false;
        }
    }
}
