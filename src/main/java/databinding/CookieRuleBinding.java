package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

import io.legado.app.lib.theme.view.ThemeCheckBox;
import io.legado.app.lib.theme.view.ThemeEditText;
import io.legado.app.ui.widget.code.CodeView;

/** View binding of cookie_rule.xml (a site rule: name, URL, request rate, headers, content type, JS library, login, pause and cookies). */
public final class CookieRuleBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ThemeCheckBox cbIsEnableCookie;
    public final Toolbar toolBar;
    public final CodeView tvConcurrentRate;
    public final CodeView tvContentType;
    public final CodeView tvHeaders;
    public final CodeView tvJsLib;
    public final CodeView tvLoginCheckJs;
    public final CodeView tvLoginUi;
    public final CodeView tvLoginUrl;
    public final ThemeEditText tvName;
    public final ThemeEditText tvPauseDuration;
    public final CodeView tvUrl;

    public CookieRuleBinding(FrameLayout rootView,
            ThemeCheckBox cbIsEnableCookie,
            Toolbar toolBar,
            CodeView tvConcurrentRate,
            CodeView tvContentType,
            CodeView tvHeaders,
            CodeView tvJsLib,
            CodeView tvLoginCheckJs,
            CodeView tvLoginUi,
            CodeView tvLoginUrl,
            ThemeEditText tvName,
            ThemeEditText tvPauseDuration,
            CodeView tvUrl) {
        this.rootView = rootView;
        this.cbIsEnableCookie = cbIsEnableCookie;
        this.toolBar = toolBar;
        this.tvConcurrentRate = tvConcurrentRate;
        this.tvContentType = tvContentType;
        this.tvHeaders = tvHeaders;
        this.tvJsLib = tvJsLib;
        this.tvLoginCheckJs = tvLoginCheckJs;
        this.tvLoginUi = tvLoginUi;
        this.tvLoginUrl = tvLoginUrl;
        this.tvName = tvName;
        this.tvPauseDuration = tvPauseDuration;
        this.tvUrl = tvUrl;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static CookieRuleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CookieRuleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cookie_rule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CookieRuleBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cb_is_enable_cookie;
            ThemeCheckBox cbIsEnableCookie = ViewBindings.findChildViewById(rootView, id);
            if (cbIsEnableCookie == null) {
                break missingId;
            }
            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            id = R.id.tv_concurrent_rate;
            CodeView tvConcurrentRate = ViewBindings.findChildViewById(rootView, id);
            if (tvConcurrentRate == null) {
                break missingId;
            }
            id = R.id.tv_content_type;
            CodeView tvContentType = ViewBindings.findChildViewById(rootView, id);
            if (tvContentType == null) {
                break missingId;
            }
            id = R.id.tv_headers;
            CodeView tvHeaders = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaders == null) {
                break missingId;
            }
            id = R.id.tv_jsLib;
            CodeView tvJsLib = ViewBindings.findChildViewById(rootView, id);
            if (tvJsLib == null) {
                break missingId;
            }
            id = R.id.tv_login_check_js;
            CodeView tvLoginCheckJs = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginCheckJs == null) {
                break missingId;
            }
            id = R.id.tv_login_ui;
            CodeView tvLoginUi = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginUi == null) {
                break missingId;
            }
            id = R.id.tv_login_url;
            CodeView tvLoginUrl = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginUrl == null) {
                break missingId;
            }
            id = R.id.tv_name;
            ThemeEditText tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tv_pause_duration;
            ThemeEditText tvPauseDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvPauseDuration == null) {
                break missingId;
            }
            id = R.id.tv_url;
            CodeView tvUrl = ViewBindings.findChildViewById(rootView, id);
            if (tvUrl == null) {
                break missingId;
            }
            return new CookieRuleBinding((FrameLayout) rootView, cbIsEnableCookie, toolBar, tvConcurrentRate, tvContentType, tvHeaders, tvJsLib, tvLoginCheckJs, tvLoginUi, tvLoginUrl, tvName, tvPauseDuration, tvUrl);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
