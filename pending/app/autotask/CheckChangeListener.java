package app.autotask;

import recycler.ItemViewHolder;

import android.widget.CompoundButton;

import io.legado.app.help.config.ReadBookConfig;
import io.legado.app.lib.theme.view.ThemeCheckBox;
import io.legado.app.lib.theme.view.ThemeRadioButton;
import io.legado.app.lib.theme.view.ThemeSwitch;
import io.legado.app.ui.book.read.ReadBookActivity;

import kotlin.jvm.functions.Function1;

import login.LoginManager;

import ui.ImportViewModel;

/**
 * The kind selects the branch and fixes the types expected in target and extra.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public CheckChangeListener(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int kind = this.kind;
        ReadBookActivity readBookActivity = null;
        Object extra = this.extra;
        Object target = this.target;
        switch (kind) {
            case 0:
                AutoTaskImportDialog autoTaskImportDialog = (AutoTaskImportDialog) target;
                l6.l1_2 holder = (ItemViewHolder) extra;
                // isPressed skips changes set from code, such as rebinding a holder, so that only
                // a user tap writes selectedFlags at the holder's position.
                if (buttonView.isPressed()) {
                    autoTaskImportDialog.getViewModel().selectedFlags.set(holder.d(), isChecked);
                    autoTaskImportDialog.updateSelectionCount();
                }
                break;
            case 2:
                ThemeCheckBox themeCheckBox = (ThemeCheckBox) target;
                Function1 checkedChange = (Function1) extra;
                // While notifyChecked is false, the checked state can change without calling
                // checkedChange.
                if (themeCheckBox.notifyChecked) {
                    checkedChange.invoke(Boolean.valueOf(isChecked));
                }
                break;
            case 3:
                ThemeRadioButton themeRadioButton = (ThemeRadioButton) target;
                Function1 checkedChange2 = (Function1) extra;
                if (themeRadioButton.notifyChecked) {
                    checkedChange2.invoke(Boolean.valueOf(isChecked));
                }
                break;
            case 4:
                ThemeSwitch themeSwitch = (ThemeSwitch) target;
                Function1 checkedChange3 = (Function1) extra;
                if (themeSwitch.notifyChecked) {
                    checkedChange3.invoke(Boolean.valueOf(isChecked));
                }
                break;
            case 5:
                LoginManager loginManager = (LoginManager) target;
                String tag = (String) extra;
                // Both checking and unchecking call update with a null value. isChecked itself is
                // not passed on.
                loginManager.update(tag, null);
                break;
        }
    }
}
