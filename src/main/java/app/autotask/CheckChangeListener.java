/*
 * Reacts to a checkbox, radio button or switch changing state, using kind to pick a branch and the
 * types to which target and extra are cast. Some branches write the new state into a model or
 * config and then refresh a view or field. The theme-view branches pass the state on only while
 * the view's notifyChecked flag is set. The login branch ignores the state and asks the manager to
 * update the given tag.
 */
package app.autotask;

import recycler.ItemViewHolder;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import databinding.RuleSubEditBinding;

import io.legado.app.data.entities.RuleSub;
import io.legado.app.help.config.ReadBookConfig;
import io.legado.app.ui.book.read.ReadBookActivity;

import io.legado.app.lib.theme.view.ThemeCheckBox;
import io.legado.app.lib.theme.view.ThemeRadioButton;
import io.legado.app.lib.theme.view.ThemeSwitch;

import kotlin.jvm.functions.Function1;

import login.LoginManager;

import ui.ImportViewModel;

/**
 * The kind selects the branch and fixes the types expected in target and extra.
 * All its kinds are here (0 the import dialog's row, 2-4 the theme
 * views, 1 the rule subscription's auto-update box, 5 a login form's check row, the last the reading
 * style's dark status-bar icons).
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
        // This stays null unless the default branch finds that its host is a ReadBookActivity.
        ReadBookActivity readBookActivity = null;
        Object extra = this.extra;
        Object target = this.target;
        switch (kind) {
            case 0:
                AutoTaskImportDialog autoTaskImportDialog = (AutoTaskImportDialog) target;
                ItemViewHolder holder = (ItemViewHolder) extra;
                // Only changes made while the button is pressed are recorded, so setChecked calls
                // from code leave the selection untouched.
                if (buttonView.isPressed()) {
                    // selectStatus is indexed by the holder's layout position, so that position
                    // must match the item's index in the view model.
                    autoTaskImportDialog.getViewModel().selectStatus.set(holder.getLayoutPosition(), isChecked);
                    autoTaskImportDialog.updateSelectionCount();
                }
                break;
            case 1:
                RuleSub ruleSub = (RuleSub) target;
                RuleSubEditBinding ruleSubBinding = (RuleSubEditBinding) extra;
                EditText editText = ruleSubBinding.intervalEdit;
                // The stored interval decides what happens on checking, not the field's text.
                // Checking with a stored interval of 0 fills in "24"; checking with, say, 12
                // leaves the text as it is; unchecking always writes "0".
                if (!isChecked || ruleSub.getUpdateInterval() != 0) {
                    if (!isChecked) {
                        editText.setText("0");
                    }
                } else {
                    editText.setText("24");
                }
                // The interval field and checkBox both follow the new state, so unchecking greys
                // them out until the box is checked again.
                editText.setEnabled(isChecked);
                ((CheckBox) ruleSubBinding.checkBox).setEnabled(isChecked);
                break;
            case 2:
                ThemeCheckBox themeCheckBox = (ThemeCheckBox) target;
                Function1 checkedChange = (Function1) extra;
                // When notifyChecked is false the view still changes state, but checkedChange is
                // not called.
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
                // isChecked is not passed on; update receives only the tag and null.
                loginManager.update(tag, null);
                break;
            default:
                ReadBookConfig.Config config = (ReadBookConfig.Config) target;
                Fragment fragment = (ImportViewModel) extra;
                // The setting is saved whatever the host. The status bar is refreshed only when
                // getActivity returns a ReadBookActivity, and a null activity skips the refresh.
                config.setCurStatusIconDark(isChecked);
                FragmentActivity hostActivity = fragment.getActivity();
                if (hostActivity instanceof ReadBookActivity) {
                    readBookActivity = (ReadBookActivity) hostActivity;
                }
                if (readBookActivity != null) {
                    readBookActivity.refreshStatusBar();
                }
                break;
        }
    }
}
