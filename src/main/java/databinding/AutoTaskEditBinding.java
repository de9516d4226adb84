package databinding;

import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.tabs.TabLayout;
import io.legado.app.lib.theme.view.ThemeCheckBox;
import io.legado.app.lib.theme.view.ThemeEditText;
import io.legado.app.ui.widget.NoChildScrollNestedScrollView;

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
}
