package login;

import java.util.HashMap;
import java.util.Map;

/**
 * What a login script sees besides java and source: result (the form's values), and the book and
 * chapter the login screen was opened for.
 */
public final class LoginScriptBindings extends HashMap<String, Object> {
    public LoginScriptBindings(SourceLoginPresenter dialog, Map<String, String> loginData) {
        SourceLoginViewModel viewModel = dialog.getLoginViewModel();
        put("result", loginData);
        put("book", viewModel.book);
        put("chapter", viewModel.chapter);
    }
}
