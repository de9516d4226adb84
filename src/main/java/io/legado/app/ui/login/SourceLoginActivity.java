package io.legado.app.ui.login;

import android.os.Bundle;
import android.view.View;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import app.book.coroutine.ToastUtils;
import app.lambda.AutoTaskRuleUtils;
import base.BaseActivity;
import com.shp.novelassistant.R;
import data.AppDb;
import io.legado.app.data.entities.AutoTaskRule;
import io.legado.app.data.entities.BaseSource;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.HttpTTS;
import kotlin.Lazy;
import kotlin.LazyKt;
import login.LoginStore;
import login.SourceLoginPresenter;
import login.SourceLoginViewModel;
import login.SourceWebFragment;

/**
 * Login screen of a source. Intent extras: "type" ("bookSource", "rssSource", "" for a read-aloud
 * engine, "autoTask") and "key" (the source's id or key); without a key there is nothing to log in
 * to. A source with a login form (loginUi) shows it (SourceLoginPresenter); else its login url
 * opens in the web login page.
 */
public final class SourceLoginActivity extends BaseActivity {
    private final Lazy<View> root = LazyKt.lazy(() -> getLayoutInflater().inflate(R.layout.activity_source_login, null, false));

    /** Read by callers before they use the class. */
    public static int stableFlag;

    public String sourceType;
    public String sourceKey;

    @Override
    public ViewBinding getBinding() {
        View view = root.getValue();
        return () -> view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        sourceType = getIntent().getStringExtra("type");
        sourceKey = getIntent().getStringExtra("key");
        if (sourceKey == null) {
            finish();
            return;
        }
        SourceLoginViewModel viewModel = new ViewModelProvider(this).get(SourceLoginViewModel.class);
        BaseSource source = loadSource(sourceType, sourceKey);
        if (source == null) {
            ToastUtils.toast(this, R.string.source_no_login);
            finish();
            return;
        }
        viewModel.source = source;
        viewModel.loginInfo = SourceLoginPresenter.storedLoginInfo(source);
        setTitle(source.getTag());
        if (savedInstanceState != null) {
            return;
        }
        String loginUi = source.getLoginUi();
        String loginUrl = loginUrlOf(source);
        if (loginUi != null && !loginUi.trim().isEmpty()) {
            new SourceLoginPresenter().show(getSupportFragmentManager(), "sourceLogin");
        } else if (loginUrl != null && LoginStore.scriptOf(loginUrl) == null && !loginUrl.trim().isEmpty()) {
            SourceWebFragment fragment = new SourceWebFragment();
            Bundle args = new Bundle();
            args.putString("url", loginUrl);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, fragment).commit();
        } else {
            ToastUtils.toast(this, R.string.source_no_login);
            finish();
        }
    }

    /** The source of this type and key, from the database; null when there is none. */
    static BaseSource loadSource(String type, String key) {
        if ("bookSource".equals(type)) {
            return AppDb.get().getBookSourceDao().getBookSource(key);
        }
        if ("rssSource".equals(type)) {
            return AppDb.get().getRssSourceDao().getRssSourceByUrl(key);
        }
        if ("autoTask".equals(type)) {
            AutoTaskRule rule = AutoTaskRuleUtils.getRule(key);
            return rule == null ? null : AutoTaskRuleUtils.toSource(rule);
        }
        if (type == null || type.isEmpty() || "httpTts".equals(type)) {
            try {
                return AppDb.get().getHttpTTSDao().get(Long.parseLong(key));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private static String loginUrlOf(BaseSource source) {
        if (source instanceof BookSource) {
            return ((BookSource) source).getLoginUrl();
        }
        if (source instanceof HttpTTS) {
            return ((HttpTTS) source).getLoginUrl();
        }
        if (source instanceof app.lambda.AutoTaskSource) {
            return ((app.lambda.AutoTaskSource) source).rule.getLoginUrl();
        }
        return null;
    }
}
