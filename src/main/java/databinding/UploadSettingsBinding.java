package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.lib.theme.view.ThemeCheckBox;
import io.legado.app.lib.theme.view.ThemeEditText;
import io.legado.app.ui.widget.text.AccentTextView;

/** View binding of upload_settings.xml (app.ui.binding.ViewBindingFactory kind 28). */
public final class UploadSettingsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ThemeCheckBox cbCompress;
    public final ThemeEditText editDownloadUrlRule;
    public final ThemeEditText editExpiryDate;
    public final ThemeEditText editSummary;
    public final ThemeEditText editUploadUrl;
    public final Toolbar toolBar;
    public final AccentTextView tvCancel;
    public final AccentTextView tvFooterLeft;
    public final AccentTextView tvOk;

    public UploadSettingsBinding(LinearLayout rootView,
            ThemeCheckBox cbCompress,
            ThemeEditText editDownloadUrlRule,
            ThemeEditText editExpiryDate,
            ThemeEditText editSummary,
            ThemeEditText editUploadUrl,
            Toolbar toolBar,
            AccentTextView tvCancel,
            AccentTextView tvFooterLeft,
            AccentTextView tvOk) {
        this.rootView = rootView;
        this.cbCompress = cbCompress;
        this.editDownloadUrlRule = editDownloadUrlRule;
        this.editExpiryDate = editExpiryDate;
        this.editSummary = editSummary;
        this.editUploadUrl = editUploadUrl;
        this.toolBar = toolBar;
        this.tvCancel = tvCancel;
        this.tvFooterLeft = tvFooterLeft;
        this.tvOk = tvOk;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UploadSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UploadSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.upload_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UploadSettingsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cb_compress;
            ThemeCheckBox cbCompress = ViewBindings.findChildViewById(rootView, id);
            if (cbCompress == null) {
                break missingId;
            }
            id = R.id.edit_download_url_rule;
            ThemeEditText editDownloadUrlRule = ViewBindings.findChildViewById(rootView, id);
            if (editDownloadUrlRule == null) {
                break missingId;
            }
            id = R.id.edit_expiry_date;
            ThemeEditText editExpiryDate = ViewBindings.findChildViewById(rootView, id);
            if (editExpiryDate == null) {
                break missingId;
            }
            id = R.id.edit_summary;
            ThemeEditText editSummary = ViewBindings.findChildViewById(rootView, id);
            if (editSummary == null) {
                break missingId;
            }
            id = R.id.edit_upload_url;
            ThemeEditText editUploadUrl = ViewBindings.findChildViewById(rootView, id);
            if (editUploadUrl == null) {
                break missingId;
            }
            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            id = R.id.tv_cancel;
            AccentTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }
            id = R.id.tv_footer_left;
            AccentTextView tvFooterLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvFooterLeft == null) {
                break missingId;
            }
            id = R.id.tv_ok;
            AccentTextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }
            return new UploadSettingsBinding((LinearLayout) rootView, cbCompress, editDownloadUrlRule, editExpiryDate, editSummary, editUploadUrl, toolBar, tvCancel, tvFooterLeft, tvOk);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
