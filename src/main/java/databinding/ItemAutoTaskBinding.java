package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.lib.theme.view.ThemeCheckBox;
import io.legado.app.lib.theme.view.ThemeSwitch;

/** View binding of item_auto_task.xml. */
public final class ItemAutoTaskBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ThemeCheckBox cbName;
    public final ThemeSwitch swtEnabled;
    public final TextView tvCron;
    public final ImageView ivEdit;
    public final ImageView ivDebug;
    public final ImageView ivMenuMore;

    public ItemAutoTaskBinding(LinearLayout rootView, ThemeCheckBox cbName, ThemeSwitch swtEnabled, TextView tvCron, ImageView ivEdit,
                               ImageView ivDebug, ImageView ivMenuMore) {
        this.rootView = rootView;
        this.cbName = cbName;
        this.swtEnabled = swtEnabled;
        this.tvCron = tvCron;
        this.ivEdit = ivEdit;
        this.ivDebug = ivDebug;
        this.ivMenuMore = ivMenuMore;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemAutoTaskBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemAutoTaskBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_auto_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAutoTaskBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cb_name;
            ThemeCheckBox cbName = ViewBindings.findChildViewById(rootView, id);
            if (cbName == null) {
                break missingId;
            }
            id = R.id.iv_edit;
            ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivEdit == null) {
                break missingId;
            }
            id = R.id.swt_enabled;
            ThemeSwitch swtEnabled = ViewBindings.findChildViewById(rootView, id);
            if (swtEnabled == null) {
                break missingId;
            }
            id = R.id.tv_cron;
            TextView tvCron = ViewBindings.findChildViewById(rootView, id);
            if (tvCron == null) {
                break missingId;
            }
            id = R.id.iv_debug;
            ImageView ivDebug = ViewBindings.findChildViewById(rootView, id);
            if (ivDebug == null) {
                break missingId;
            }
            id = R.id.iv_menu_more;
            ImageView ivMenuMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuMore == null) {
                break missingId;
            }
            return new ItemAutoTaskBinding((LinearLayout) rootView, cbName, swtEnabled, tvCron, ivEdit, ivDebug, ivMenuMore);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
