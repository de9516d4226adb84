package login;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import io.legado.app.ui.widget.text.TextInputLayout;

/**
 * Keeps a login form's values in the form's view model as its rows change: update(name, value)
 * stores a row's value; with a null value the row's view is read (a check row gives "true" or
 * "false", a text row its text).
 */
public final class LoginManager {
    private final SourceLoginPresenter presenter;

    public LoginManager(SourceLoginPresenter presenter) {
        this.presenter = presenter;
    }

    public void update(String name, String value) {
        if (value == null) {
            View row = presenter.rowView(name);
            if (row instanceof CompoundButton) {
                value = String.valueOf(((CompoundButton) row).isChecked());
            } else if (row instanceof TextInputLayout) {
                EditText editText = ((TextInputLayout) row).getEditText();
                value = editText == null ? "" : editText.getText().toString();
            } else {
                return;
            }
        }
        presenter.getLoginViewModel().loginInfo.put(name, value);
    }
}
