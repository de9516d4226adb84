package app.task2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import data.AppDb;
import data.TestDb;
import io.legado.app.data.entities.BookSource;
import io.legado.app.ui.login.SourceLoginActivity;
import io.legado.app.ui.widget.text.TextInputLayout;
import java.util.LinkedHashMap;
import java.util.Map;
import login.SourceLoginPresenter;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Kind 15: the source login form filled from saved text (nothing in the app posts it yet). */
@RunWith(RobolectricTestRunner.class)
public class LoginFormFillTest {
    @After
    public void closeDb() throws Exception {
        TestDb.close();
    }

    private static SourceLoginPresenter openForm() {
        BookSource source = new BookSource();
        source.setBookSourceUrl("http://login.example");
        source.setBookSourceName("Login");
        source.loginUi = "[{\"name\":\"user\",\"type\":\"text\",\"default\":\"guest\"},"
                + "{\"name\":\"mode\",\"type\":\"toggle\",\"chars\":[\"a\",\"b\"]}]";
        AppDb.get().getBookSourceDao().insert(source);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SourceLoginActivity.class)
                .putExtra("type", "bookSource").putExtra("key", "http://login.example");
        SourceLoginActivity screen = Robolectric.buildActivity(SourceLoginActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (SourceLoginPresenter) screen.getSupportFragmentManager().findFragmentByTag("sourceLogin");
    }

    @Test
    public void savedTextFillsItsRowsAndKeepsKeysOfNoRow() {
        SourceLoginPresenter form = openForm();
        Map<String, Object> saved = new LinkedHashMap<>();
        saved.put("user", "ann");
        saved.put("mode", "b");
        saved.put("token", null);
        new TaskRunnable(form, 15, saved).run();
        assertEquals("ann", ((TextInputLayout) form.rootView.findViewById(1000)).getEditText().getText().toString());
        assertEquals("bmode", ((TextView) form.rootView.findViewById(1001)).getText().toString());
        Map<String, String> info = form.getLoginViewModel().loginInfo;
        assertEquals("ann", info.get("user"));
        assertEquals("b", info.get("mode"));
        assertEquals("", info.get("token"));
    }

    @Test
    public void theFormShowsAllItsRows() {
        com.google.android.flexbox.FlexboxLayout rows = openForm().getBinding().flexbox;
        assertEquals(2, rows.getFlexLines().size());
        assertTrue(rows.getChildAt(1).getBottom() <= rows.getHeight());
    }

    @Test
    public void withoutSavedTextEveryRowTakesItsDefault() {
        SourceLoginPresenter form = openForm();
        ((TextInputLayout) form.rootView.findViewById(1000)).getEditText().setText("typed");
        new TaskRunnable(form, 15, null).run();
        assertEquals("guest", ((TextInputLayout) form.rootView.findViewById(1000)).getEditText().getText().toString());
        assertEquals("{user=guest, mode=a}", form.getLoginViewModel().loginInfo.toString());
    }
}
