package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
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

    public static SourceEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SourceEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.source_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SourceEditBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btn_cancel;
            AccentTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btn_delete;
            AccentTextView btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }
            id = R.id.btn_ok;
            AccentTextView btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }
            id = R.id.cb_enable_only_read;
            ThemeCheckBox cbEnableOnlyRead = ViewBindings.findChildViewById(rootView, id);
            if (cbEnableOnlyRead == null) {
                break missingId;
            }
            id = R.id.cb_enable_refresh;
            ThemeCheckBox cbEnableRefresh = ViewBindings.findChildViewById(rootView, id);
            if (cbEnableRefresh == null) {
                break missingId;
            }
            id = R.id.iv_cover;
            CoverImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }
            id = R.id.sp_sort;
            AppCompatSpinner spSort = ViewBindings.findChildViewById(rootView, id);
            if (spSort == null) {
                break missingId;
            }
            id = R.id.tie_group_name;
            ThemeEditText tieGroupName = ViewBindings.findChildViewById(rootView, id);
            if (tieGroupName == null) {
                break missingId;
            }
            id = R.id.til_group_name;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            id = R.id.tv_sort;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            return new SourceEditBinding((LinearLayout) rootView, btnCancel, btnDelete, btnOk, cbEnableOnlyRead, cbEnableRefresh, ivCover, spSort, tieGroupName, toolBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
