package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

/**
 * View binding of res/layout/dialog_cover_rule_config.xml.
 */
public final class DialogCoverRuleConfigBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout background;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnDelete;

    @NonNull
    public final TextView btnSave;

    @NonNull
    public final CheckBox cbEnabled;

    @NonNull
    public final EditText etCoverUrl;

    @NonNull
    public final EditText etSearchUrl;

    private DialogCoverRuleConfigBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout background,
            @NonNull TextView btnCancel, @NonNull TextView btnDelete, @NonNull TextView btnSave,
            @NonNull CheckBox cbEnabled, @NonNull EditText etCoverUrl, @NonNull EditText etSearchUrl) {
        this.rootView = rootView;
        this.background = background;
        this.btnCancel = btnCancel;
        this.btnDelete = btnDelete;
        this.btnSave = btnSave;
        this.cbEnabled = cbEnabled;
        this.etCoverUrl = etCoverUrl;
        this.etSearchUrl = etSearchUrl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCoverRuleConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCoverRuleConfigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_cover_rule_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCoverRuleConfigBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            LinearLayout background = (LinearLayout) rootView;

            id = R.id.btn_cancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_delete;
            TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btn_save;
            TextView btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.cb_enabled;
            CheckBox cbEnabled = ViewBindings.findChildViewById(rootView, id);
            if (cbEnabled == null) {
                break missingId;
            }

            id = R.id.et_cover_url;
            EditText etCoverUrl = ViewBindings.findChildViewById(rootView, id);
            if (etCoverUrl == null) {
                break missingId;
            }

            id = R.id.et_search_url;
            EditText etSearchUrl = ViewBindings.findChildViewById(rootView, id);
            if (etSearchUrl == null) {
                break missingId;
            }

            return new DialogCoverRuleConfigBinding((LinearLayout) rootView, background, btnCancel, btnDelete,
                    btnSave, cbEnabled, etCoverUrl, etSearchUrl);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
