/*
 * Handles clicks in the change-source dialog, with variant picking the action: 0 dismisses the
 * dialog, 1 clears the toolbar title, subtitle and navigation icon, 2 calls handleHeaderClick, 3
 * scrolls to the first row, and any other value scrolls to the last.
 */
package app.book.fetch;

import android.view.View;

/** 换源对话框中各按钮的点击监听 */
public final class ToolbarClickListener implements View.OnClickListener {
    public final int variant;
    public final ChangeSourceDialog dialog;

    public ToolbarClickListener(ChangeSourceDialog dialog, int variant) {
        this.variant = variant;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ChangeSourceDialog dialog = this.dialog;
        switch (variant) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.getBinding().toolbar.setTitle("");
                dialog.getBinding().toolbar.setSubtitle("");
                dialog.getBinding().toolbar.setNavigationIcon(null);
                return;
            case 2:
                dialog.handleHeaderClick();
                return;
            case 3:
                // 滚动到列表顶部
                dialog.getBinding().recyclerView.scrollToPosition(0);
                return;
            default:
                // 滚动到列表底部
                dialog.getBinding().recyclerView.scrollToPosition(dialog.getAdapter().getItemCount() - 1);
                return;
        }
    }
}
