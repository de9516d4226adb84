package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.shp.novelassistant.R;
import io.legado.app.lib.theme.view.ThemeCheckBox;
import io.legado.app.lib.theme.view.ThemeEditText;
import io.legado.app.ui.widget.NoChildScrollNestedScrollView;
import io.legado.app.ui.widget.TitleBar;

/** View binding of activity_auto_task_edit.xml. */
public final class AutoTaskEditBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ThemeCheckBox cbCookieJar;
    public final ThemeCheckBox cbEnable;
    public final ThemeEditText etComment;
    public final ThemeEditText etConcurrentRate;
    public final ThemeEditText etCron;
    public final ThemeEditText etHeader;
    public final ThemeEditText etJsLib;
    public final ThemeEditText etLoginCheckJs;
    public final ThemeEditText etLoginUi;
    public final ThemeEditText etLoginUrl;
    public final ThemeEditText etName;
    public final ThemeEditText etScript;
    public final LinearLayout fieldContainer;
    public final TabLayout fieldNav;
    public final NoChildScrollNestedScrollView scrollView;

    public AutoTaskEditBinding(LinearLayout rootView, ThemeCheckBox cbCookieJar, ThemeCheckBox cbEnable, ThemeEditText etComment, ThemeEditText etConcurrentRate, ThemeEditText etCron, ThemeEditText etHeader, ThemeEditText etJsLib, ThemeEditText etLoginCheckJs, ThemeEditText etLoginUi, ThemeEditText etLoginUrl, ThemeEditText etName, ThemeEditText etScript, LinearLayout fieldContainer, TabLayout fieldNav, NoChildScrollNestedScrollView scrollView) {
        this.rootView = rootView;
        this.cbCookieJar = cbCookieJar;
        this.cbEnable = cbEnable;
        this.etComment = etComment;
        this.etConcurrentRate = etConcurrentRate;
        this.etCron = etCron;
        this.etHeader = etHeader;
        this.etJsLib = etJsLib;
        this.etLoginCheckJs = etLoginCheckJs;
        this.etLoginUi = etLoginUi;
        this.etLoginUrl = etLoginUrl;
        this.etName = etName;
        this.etScript = etScript;
        this.fieldContainer = fieldContainer;
        this.fieldNav = fieldNav;
        this.scrollView = scrollView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AutoTaskEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AutoTaskEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_auto_task_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AutoTaskEditBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cb_cookie_jar;
            ThemeCheckBox cbCookieJar = ViewBindings.findChildViewById(rootView, id);
            if (cbCookieJar == null) {
                break missingId;
            }
            id = R.id.cb_enable;
            ThemeCheckBox cbEnable = ViewBindings.findChildViewById(rootView, id);
            if (cbEnable == null) {
                break missingId;
            }
            id = R.id.et_comment;
            ThemeEditText etComment = ViewBindings.findChildViewById(rootView, id);
            if (etComment == null) {
                break missingId;
            }
            id = R.id.et_concurrent_rate;
            ThemeEditText etConcurrentRate = ViewBindings.findChildViewById(rootView, id);
            if (etConcurrentRate == null) {
                break missingId;
            }
            id = R.id.et_cron;
            ThemeEditText etCron = ViewBindings.findChildViewById(rootView, id);
            if (etCron == null) {
                break missingId;
            }
            id = R.id.et_header;
            ThemeEditText etHeader = ViewBindings.findChildViewById(rootView, id);
            if (etHeader == null) {
                break missingId;
            }
            id = R.id.et_js_lib;
            ThemeEditText etJsLib = ViewBindings.findChildViewById(rootView, id);
            if (etJsLib == null) {
                break missingId;
            }
            id = R.id.et_login_check_js;
            ThemeEditText etLoginCheckJs = ViewBindings.findChildViewById(rootView, id);
            if (etLoginCheckJs == null) {
                break missingId;
            }
            id = R.id.et_login_ui;
            ThemeEditText etLoginUi = ViewBindings.findChildViewById(rootView, id);
            if (etLoginUi == null) {
                break missingId;
            }
            id = R.id.et_login_url;
            ThemeEditText etLoginUrl = ViewBindings.findChildViewById(rootView, id);
            if (etLoginUrl == null) {
                break missingId;
            }
            id = R.id.et_name;
            ThemeEditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }
            id = R.id.et_script;
            ThemeEditText etScript = ViewBindings.findChildViewById(rootView, id);
            if (etScript == null) {
                break missingId;
            }
            id = R.id.field_container;
            LinearLayout fieldContainer = ViewBindings.findChildViewById(rootView, id);
            if (fieldContainer == null) {
                break missingId;
            }
            id = R.id.field_nav;
            TabLayout fieldNav = ViewBindings.findChildViewById(rootView, id);
            if (fieldNav == null) {
                break missingId;
            }
            id = R.id.scroll_view;
            NoChildScrollNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.title_bar;
            TitleBar titleBarView = ViewBindings.findChildViewById(rootView, id);
            if (titleBarView == null) {
                break missingId;
            }
            return new AutoTaskEditBinding((LinearLayout) rootView, cbCookieJar, cbEnable, etComment, etConcurrentRate, etCron, etHeader, etJsLib, etLoginCheckJs, etLoginUi, etLoginUrl, etName, etScript, fieldContainer, fieldNav, scrollView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
