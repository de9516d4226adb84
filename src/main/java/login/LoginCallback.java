package login;

import java.util.Map;

/** Told how a source's login went: the login's info when it gives one, then whether it ended well. */
public interface LoginCallback {
    void onLoginResult(Map map);

    void onLoginFinished(boolean result);
}
