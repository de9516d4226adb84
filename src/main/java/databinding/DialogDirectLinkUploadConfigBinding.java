package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;

/** View binding of dialog_direct_link_upload_config.xml. */
public final class DialogDirectLinkUploadConfigBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText etUploadUrl;
    public final EditText etDownloadUrlRule;
    public final EditText etSummary;
    public final TextView btnTest;
    public final TextView btnCancel;
    public final TextView btnSave;

    public DialogDirectLinkUploadConfigBinding(LinearLayout rootView, EditText etUploadUrl, EditText etDownloadUrlRule,
                                               EditText etSummary, TextView btnTest, TextView btnCancel, TextView btnSave) {
        this.rootView = rootView;
        this.etUploadUrl = etUploadUrl;
        this.etDownloadUrlRule = etDownloadUrlRule;
        this.etSummary = etSummary;
        this.btnTest = btnTest;
        this.btnCancel = btnCancel;
        this.btnSave = btnSave;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogDirectLinkUploadConfigBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogDirectLinkUploadConfigBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_direct_link_upload_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogDirectLinkUploadConfigBinding bind(View rootView) {
        int id = R.id.et_upload_url;
        EditText etUploadUrl = ViewBindings.findChildViewById(rootView, id);
        if (etUploadUrl != null) {
            id = R.id.et_download_url_rule;
            EditText etDownloadUrlRule = ViewBindings.findChildViewById(rootView, id);
            if (etDownloadUrlRule != null) {
                id = R.id.et_summary;
                EditText etSummary = ViewBindings.findChildViewById(rootView, id);
                if (etSummary != null) {
                    id = R.id.btn_test;
                    TextView btnTest = ViewBindings.findChildViewById(rootView, id);
                    if (btnTest != null) {
                        id = R.id.btn_cancel;
                        TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
                        if (btnCancel != null) {
                            id = R.id.btn_save;
                            TextView btnSave = ViewBindings.findChildViewById(rootView, id);
                            if (btnSave != null) {
                                return new DialogDirectLinkUploadConfigBinding((LinearLayout) rootView, etUploadUrl,
                                        etDownloadUrlRule, etSummary, btnTest, btnCancel, btnSave);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
