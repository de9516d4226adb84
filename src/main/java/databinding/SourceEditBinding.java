package databinding;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import io.legado.app.lib.theme.view.ThemeCheckBox;
import io.legado.app.lib.theme.view.ThemeEditText;
import io.legado.app.ui.widget.image.CoverImageView;
import io.legado.app.ui.widget.text.AccentTextView;

/** View binding of source_edit.xml (app.ui.binding.ViewBindingFactory kind 18). */
public final class SourceEditBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AccentTextView btnCancel;
    public final AccentTextView btnDelete;
    public final AccentTextView btnOk;
    public final ThemeCheckBox cbEnableOnlyRead;
    public final ThemeCheckBox cbEnableRefresh;
    public final CoverImageView ivCover;
    public final AppCompatSpinner spSort;
    public final ThemeEditText tieGroupName;
    public final Toolbar toolBar;

    public SourceEditBinding(LinearLayout rootView,
            AccentTextView btnCancel,
            AccentTextView btnDelete,
            AccentTextView btnOk,
            ThemeCheckBox cbEnableOnlyRead,
            ThemeCheckBox cbEnableRefresh,
            CoverImageView ivCover,
            AppCompatSpinner spSort,
            ThemeEditText tieGroupName,
            Toolbar toolBar) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnDelete = btnDelete;
        this.btnOk = btnOk;
        this.cbEnableOnlyRead = cbEnableOnlyRead;
        this.cbEnableRefresh = cbEnableRefresh;
        this.ivCover = ivCover;
        this.spSort = spSort;
        this.tieGroupName = tieGroupName;
        this.toolBar = toolBar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
