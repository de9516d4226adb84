package app.bottombar;

import android.text.Editable;
import android.view.View;

import app.book.coroutine.ToastUtils;

import io.legado.app.model.BookCover;

import kotlin.text.StringsKt;

/**
 * One listener serves all three cover rule buttons. Action 0 calls dismiss(), 1 saves the rule, and 2 or
 * any other value deletes the stored rule.
 */
public final class CoverRuleClickListener implements View.OnClickListener {
    public final CoverRuleConfigDialog dialog;
    public final int action;

    public CoverRuleClickListener(CoverRuleConfigDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                CoverRuleConfigDialog coverRuleConfigDialog = this.dialog;
                boolean isChecked = coverRuleConfigDialog.getBinding().cbEnabled.isChecked();
                Editable text2 = coverRuleConfigDialog.getBinding().etSearchUrl.getText();
                String obj2 = text2 != null ? text2.toString() : null;
                Editable text3 = coverRuleConfigDialog.getBinding().etCoverUrl.getText();
                String obj3 = text3 != null ? text3.toString() : null;
                // Saves only when both fields hold non-whitespace text. A null, empty or blank
                // field shows the toast instead, and dismiss() is not called.
                if (obj2 != null && !StringsKt.isBlank(obj2) && obj3 != null && !StringsKt.isBlank(obj3)) {
                    BookCover.CoverRule coverRule = new BookCover.CoverRule(isChecked, obj2, obj3, null, null, null, null,
                            null, null);
                    BookCover.INSTANCE.saveCoverRule(coverRule);
                    coverRuleConfigDialog.dismiss();
                    return;
                }
                ToastUtils.toast(coverRuleConfigDialog, "搜索url和cover规则不能为空");
                return;
            // Reached for action 2 and for every value other than 0 and 1.
            default:
                CoverRuleConfigDialog coverRuleConfigDialog2 = this.dialog;
                BookCover.INSTANCE.delCoverRule();
                coverRuleConfigDialog2.dismiss();
                return;
        }
    }
}
