package app.lambda;

import io.legado.app.data.entities.AutoTaskRule;
import io.legado.app.data.entities.BaseSource;

/**
 * An auto-task rule seen as a source (key = rule id), for the login screen and the row menu.
 */
public final class AutoTaskSource implements BaseSource {
    public final AutoTaskRule rule;

    public AutoTaskSource(AutoTaskRule rule) {
        this.rule = rule;
    }

    @Override
    public String getKey() {
        return rule.getId();
    }

    @Override
    public String getTag() {
        return rule.getName();
    }

    @Override
    public String getLoginUi() {
        return rule.getLoginUi();
    }

    @Override
    public String getLoginJs() {
        return login.LoginStore.scriptOf(rule.getLoginUrl());
    }

    /** True when the rule has a login url (the login item and screen are offered). */
    public boolean hasLogin() {
        String url = rule.getLoginUrl();
        return url != null && !url.trim().isEmpty();
    }
}
