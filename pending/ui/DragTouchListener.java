package ui;

import android.view.MotionEvent;
import android.view.View;

import adapter.BindContext;
import base.BaseDialogFragment;

/**
 * One touch listener shared by two dialogs. type picks the cast: 0 means a ReaderMenuConfigDialog,
 * any other value means a TextSelectMenuConfigDialog.
 */
public final class DragTouchListener implements View.OnTouchListener {

    public final int type;
    public final BaseDialogFragment fragment;
    public final BindContext holder;

    public DragTouchListener(BaseDialogFragment baseDialogFragment, BindContext bindContext, int i) {
        this.type = i;
        this.fragment = baseDialogFragment;
        this.holder = bindContext;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getActionMasked();
        BindContext bindContext = this.holder;
        BaseDialogFragment baseDialogFragment = this.fragment;
        switch (this.type) {
            case 0:
                ReaderMenuConfigDialog readerMenuConfigDialog = (ReaderMenuConfigDialog) baseDialogFragment;
                // Action 0 is ACTION_DOWN. On press, the row's holder goes to the dialog's
                // touchHelper.s.
                if (action == 0) {
                    l6.b0_2 dragTouchHandler = readerMenuConfigDialog.touchHelper;
                    dragTouchHandler.s(bindContext);
                    return true;
                }
                // Type 0 consumes every event on the handle.
                return true;
            default:
                TextSelectMenuConfigDialog textSelectMenuConfigDialog = (TextSelectMenuConfigDialog) baseDialogFragment;
                if (action == 0) {
                    l6.b0_2 dragTouchHandler2 = textSelectMenuConfigDialog.touchHelper;
                    dragTouchHandler2.s(bindContext);
                }
                // Returning false lets the view's own touch handling run as well.
                return false;
        }
    }
}
