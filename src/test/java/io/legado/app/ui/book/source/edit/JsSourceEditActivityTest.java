package io.legado.app.ui.book.source.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.booksource.edit.EditState;
import com.google.gson.Gson;
import com.shp.novelassistant.R;
import data.AppDb;
import data.BookSite;
import data.TestDb;
import data.TestLooper;
import io.legado.app.data.entities.BookSource;
import io.legado.app.help.CacheManager;
import io.legado.app.ui.book.source.debug.BookSourceDebugActivity;
import io.legado.app.ui.book.source.manage.BookSourceActivity;
import io.legado.app.ui.book.source.manage.BookSourceActivityTest;
import io.legado.app.ui.code.CodeEditActivity;
import io.legado.app.ui.login.SourceLoginActivity;
import io.legado.app.ui.widget.text.TextInputLayout;
import java.util.Map;
import login.SourceLoginPresenter;
import login.SourceWebFragment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class JsSourceEditActivityTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    /** The next screen started for a result by activity, once it is of type screen. */
    private static Intent started(Activity activity, Class<?> screen) throws Exception {
        Intent[] found = new Intent[1];
        TestLooper.await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null
                    && screen.getName().equals(next.intent.getComponent().getClassName())) {
                found[0] = next.intent;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** From the list's edit button to the JS source editor, which opens the code editor on the source. */
    private static JsSourceEditActivity openEditor(BookSourceActivity list) throws Exception {
        TestLooper.await(() -> list.getAdapter().getItemCount() == 1);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        rows.getChildAt(0).findViewById(R.id.iv_edit).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(JsSourceEditActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(JsSourceEditActivity.class, intent).setup().get();
    }

    private static String editorText(Intent editor) {
        return (String) CacheManager.INSTANCE.getFromMemory(editor.getStringExtra("cacheKey"));
    }

    @Test
    public void aJsSourceIsEditedSavedAndReopenedAndItsDebugAndLoginButtonsOpenTheirScreens() throws Exception {
        BookSource source = new BookSource();
        source.setBookSourceUrl("http://js.example");
        source.setBookSourceName("Script");
        source.setJsSource(true);
        source.setMainJs("result = 1");
        source.setLoginUrl("http://js.example/login");
        AppDb.get().getBookSourceDao().insert(source);
        BookSourceActivity list = BookSourceActivityTest.openFromMyPage();

        JsSourceEditActivity activity = openEditor(list);
        Intent editor = started(activity, CodeEditActivity.class);
        assertTrue(editor.getBooleanExtra("sourceActions", false));
        Gson gson = new Gson();
        BookSource edited = gson.fromJson(editorText(editor), BookSource.class);
        assertEquals("result = 1", edited.getMainJs());
        edited.setBookSourceName("Script 2");
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("text", gson.toJson(edited)));
        TestLooper.await(activity::isFinishing);
        assertEquals("Script 2", AppDb.get().getBookSourceDao().getBookSource("http://js.example").getBookSourceName());
        assertEquals("http://js.example", shadowOf(activity).getResultIntent().getStringExtra("origin"));

        // Reopened, the editor shows the saved source; its debug button saves and opens the debug screen
        activity = openEditor(list);
        editor = started(activity, CodeEditActivity.class);
        assertEquals("Script 2", gson.fromJson(editorText(editor), BookSource.class).getBookSourceName());
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK,
                new Intent().putExtra("text", editorText(editor)).putExtra("resultAction", "debugSource"));
        Intent debug = started(activity, BookSourceDebugActivity.class);
        assertEquals("http://js.example", debug.getStringExtra("key"));
        assertEquals(EditState.DEBUG_OPEN, activity.editState);
        // Back from the debug screen, the code editor opens again; its login button opens the login screen
        shadowOf(activity).receiveResult(debug, Activity.RESULT_CANCELED, null);
        editor = started(activity, CodeEditActivity.class);
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK,
                new Intent().putExtra("text", editorText(editor)).putExtra("resultAction", "loginSource"));
        Intent login = started(activity, SourceLoginActivity.class);
        assertEquals("bookSource", login.getStringExtra("type"));
        assertEquals("http://js.example", login.getStringExtra("key"));
    }

    @Test
    public void aTextWithoutASourceUrlIsRefusedAndTheEditorOpensAgainOnIt() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), JsSourceEditActivity.class);
        JsSourceEditActivity activity = Robolectric.buildActivity(JsSourceEditActivity.class, intent).setup().get();
        Intent editor = started(activity, CodeEditActivity.class);
        String text = "{\"bookSourceName\":\"No url\"}";
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("text", text));
        editor = started(activity, CodeEditActivity.class);
        assertEquals(text, editorText(editor));
        assertEquals(EditState.EDITING, activity.editState);
        assertEquals(0, AppDb.get().getBookSourceDao().getAll().size());
        assertEquals(false, activity.isFinishing());
    }

    private static final String LOGIN_UI = "[{\"name\":\"user\",\"type\":\"text\"},{\"name\":\"pass\",\"type\":\"password\"},"
            + "{\"name\":\"remember\",\"type\":\"check\"},{\"name\":\"mode\",\"type\":\"toggle\",\"chars\":[\"a\",\"b\"]},"
            + "{\"name\":\"web\",\"type\":\"button\",\"action\":\"http://js.example/web\"}]";

    /** The login screen the JS source editor's login button opens for the source, showing its login form. */
    private static SourceLoginPresenter openLoginForm(BookSource source) throws Exception {
        AppDb.get().getBookSourceDao().insert(source);
        JsSourceEditActivity activity = openEditor(BookSourceActivityTest.openFromMyPage());
        Intent editor = started(activity, CodeEditActivity.class);
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK,
                new Intent().putExtra("text", editorText(editor)).putExtra("resultAction", "loginSource"));
        SourceLoginActivity screen = Robolectric.buildActivity(SourceLoginActivity.class, started(activity, SourceLoginActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (SourceLoginPresenter) screen.getSupportFragmentManager().findFragmentByTag("sourceLogin");
    }

    private static BookSource loginSource(String loginJs) {
        BookSource source = new BookSource();
        source.setBookSourceUrl("http://js.example");
        source.setBookSourceName("Script");
        source.setJsSource(true);
        source.setMainJs("result = 1");
        source.setLoginUrl("@js:" + loginJs);
        source.loginUi = LOGIN_UI;
        return source;
    }

    @Test
    public void theLoginButtonOpensTheSourcesLoginFormWhoseOkStoresItsValuesAndRunsTheLoginScript() throws Exception {
        try (BookSite site = new BookSite()) {
            site.pages.put("/login?user=ann&pass=pw&remember=true&mode=b", "{\"token\":\"T1\"}");
            BookSource source = loginSource("function login() { source.putLoginHeader(java.ajax('" + site.url() + "/login?user='"
                    + " + result.get('user') + '&pass=' + result.get('pass') + '&remember=' + result.get('remember') + '&mode=' + result.get('mode'))) }");
            SourceLoginPresenter form = openLoginForm(source);
            SourceLoginActivity screen = (SourceLoginActivity) form.requireActivity();
            View root = form.rootView;
            ((TextInputLayout) root.findViewById(1000)).getEditText().setText("ann");
            ((TextInputLayout) root.findViewById(1001)).getEditText().setText("pw");
            ((CheckBox) root.findViewById(1002)).performClick();
            TextView toggle = root.findViewById(1003);
            assertEquals("amode", toggle.getText().toString());
            toggle.performClick();
            assertEquals("bmode", toggle.getText().toString());
            form.getBinding().titleBar.getToolbar().getMenu().performIdentifierAction(R.id.menu_ok, 0);
            TestLooper.await(screen::isFinishing);
            assertEquals("{\"token\":\"T1\"}", source.getLoginHeader());
            Map<String, String> info = SourceLoginPresenter.storedLoginInfo(source);
            assertEquals("{user=ann, pass=pw, remember=true, mode=b}", info.toString());
        }
    }

    @Test
    public void aLoginScriptWithoutLoginShowsItsErrorAndTheFormStaysOpenWithTheValuesStored() throws Exception {
        SourceLoginPresenter form = openLoginForm(loginSource("var x = 1"));
        ((TextInputLayout) form.rootView.findViewById(1000)).getEditText().setText("ann");
        form.getBinding().titleBar.getToolbar().getMenu().performIdentifierAction(R.id.menu_ok, 0);
        TestLooper.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("login not implements"));
        assertFalse(form.requireActivity().isFinishing());
        assertEquals("{user=ann, mode=a}", SourceLoginPresenter.storedLoginInfo(form.getSource()).toString());
    }

    @Test
    public void aWebLoginRowOpensItsPageInTheLoginScreenInsteadOfTheForm() throws Exception {
        SourceLoginPresenter form = openLoginForm(loginSource("function login() {}"));
        SourceLoginActivity screen = (SourceLoginActivity) form.requireActivity();
        form.rootView.findViewById(1004).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SourceWebFragment web = (SourceWebFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        assertNotNull(web);
        assertEquals("http://js.example/web", web.getArguments().getString("url"));
        assertFalse(form.isAdded());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void clearingTheLoginInfoDropsTheStoredInfoAndHeaderAndClosesTheScreen() throws Exception {
        BookSource source = loginSource("function login() {}");
        source.putLoginInfo("{\"user\":\"ann\"}");
        source.putLoginHeader("{\"token\":\"T1\"}");
        SourceLoginPresenter form = openLoginForm(source);
        SourceLoginActivity screen = (SourceLoginActivity) form.requireActivity();
        assertEquals("ann", ((TextInputLayout) form.rootView.findViewById(1000)).getEditText().getText().toString());
        form.getBinding().titleBar.getToolbar().getMenu().performIdentifierAction(R.id.menu_clear_login_info, 0);
        ((androidx.appcompat.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(source.getLoginInfo());
        assertNull(source.getLoginHeader());
        assertTrue(screen.isFinishing());
    }
}
