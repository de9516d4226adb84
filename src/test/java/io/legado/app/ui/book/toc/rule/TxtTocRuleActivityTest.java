package io.legado.app.ui.book.toc.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import app.book.coroutine.PreferenceSaver;
import androidx.room.util.DBUtil;
import app.toc.rule.TxtTocRuleDialog;
import app.toc.rule.TxtTocRuleQuery;
import com.sun.net.httpserver.HttpServer;
import com.shp.novelassistant.R;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import io.legado.app.data.entities.TxtTocRule;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import menu.RuleAction;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TxtTocRuleActivityTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    /** Runs the main looper until cond holds; the rule tasks run on the IO dispatcher. */
    private static void waitFor(BooleanSupplier cond) throws InterruptedException {
        TestLooper.await(cond);
    }

    /** Opens the rule dialog from the screen's Add menu, fills it and presses OK. */
    private static TxtTocRuleDialog add(TxtTocRuleActivity activity, String name, String rule) {
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.menu_add));
        ShadowLooper.idleMainLooper();
        TxtTocRuleDialog dialog = (TxtTocRuleDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(TxtTocRuleDialog.class.getName());
        assertNotNull(dialog);
        View view = dialog.requireView();
        ((EditText) view.findViewById(R.id.et_name)).setText(name);
        ((EditText) view.findViewById(R.id.et_rule)).setText(rule);
        view.findViewById(R.id.tv_ok).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private static List<String> listed(TxtTocRuleActivity activity) {
        List<String> names = new ArrayList<>();
        for (TxtTocRule rule : activity.getAdapter().items) {
            names.add(rule.getName() + ":" + rule.getSerialNumber());
        }
        return names;
    }

    @Test
    public void rulesAddedAndEditedInTheDialogAreListedInOrderAndABadExpressionIsRefused() throws Exception {
        TxtTocRuleActivity activity = Robolectric.setupActivity(TxtTocRuleActivity.class);
        add(activity, "Chapter", "^Chapter \\d+");
        waitFor(() -> activity.getAdapter().getItemCount() == 1);
        add(activity, "Volume", "^Volume \\d+");
        waitFor(() -> activity.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Chapter:1", "Volume:2"), listed(activity));

        // Editing through the dialog keeps the rule's place
        app.book.coroutine.FragmentUtils.showDialog(activity, new TxtTocRuleDialog(activity.getAdapter().items.get(0).getId()));
        ShadowLooper.idleMainLooper();
        View edit = activity.getSupportFragmentManager().findFragmentByTag(TxtTocRuleDialog.class.getName()).requireView();
        assertEquals("^Chapter \\d+", ((EditText) edit.findViewById(R.id.et_rule)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_name)).setText("Chapters");
        edit.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> activity.getAdapter().items.get(0).getName().equals("Chapters"));
        assertEquals(List.of("Chapters:1", "Volume:2"), listed(activity));

        TxtTocRuleDialog refused = add(activity, "Broken", "([a-z");
        assertTrue(refused.isAdded());
        EditText ruleField = refused.requireView().findViewById(R.id.et_rule);
        assertNotNull(ruleField.getError());
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        List<TxtTocRule> stored = DBUtil.performBlocking(AppDb.get(), true, false, new TxtTocRuleQuery(""));
        assertEquals(2, stored.size());
        assertEquals("Chapters", stored.get(0).getName());
        assertEquals("^Volume \\d+", stored.get(1).getRule());

        // The search view lists the rules whose name or expression holds its text
        ((androidx.appcompat.widget.SearchView) activity.findViewById(R.id.search_view)).setQuery("Vol", false);
        waitFor(() -> activity.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Volume:2"), listed(activity));
    }

    @Test
    public void aSelectedRuleSwitchedOffStaysSelectedAndTheSelectionBarDeletesIt() throws Exception {
        TxtTocRuleActivity activity = Robolectric.setupActivity(TxtTocRuleActivity.class);
        add(activity, "Akt", "^Akt \\d+");
        // each new rule is numbered after the highest stored one: the first must be stored before the next
        waitFor(() -> activity.getAdapter().getItemCount() == 1);
        add(activity, "Szene", "^Szene \\d+");
        waitFor(() -> activity.getAdapter().getItemCount() == 2);
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.getChildAt(0).findViewById(R.id.cb_source).performClick();
        list.getChildAt(0).findViewById(R.id.swt_enabled).performClick();
        waitFor(() -> !DBUtil.performBlocking(AppDb.get(), true, false, new TxtTocRuleQuery("Akt")).get(0).getEnable());
        waitFor(() -> !activity.getAdapter().items.get(0).getEnable());

        assertEquals(1, activity.getAdapter().selected.size());
        activity.showDeleteConfirm();
        waitFor(() -> activity.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Szene:2"), listed(activity));
    }

    @Test
    public void rulesImportedFromAUrlAreListedAndTheRowButtonsEditAndDeleteThem() throws Exception {
        // A loopback server serves two rules as a JSON array
        byte[] json = ("[{\"id\":11,\"name\":\"Chapter\",\"rule\":\"^Chapter \\\\d+\",\"serialNumber\":1},"
                + "{\"id\":12,\"name\":\"Volume\",\"rule\":\"^Volume \\\\d+\",\"serialNumber\":2}]").getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/rules.json", exchange -> {
            exchange.sendResponseHeaders(200, json.length);
            exchange.getResponseBody().write(json);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/rules.json";
            TxtTocRuleActivity activity = Robolectric.setupActivity(TxtTocRuleActivity.class);
            activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.menu_import_onLine));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ShadowLooper.idleMainLooper();
            // the keyboard is up for the url field
            assertTrue(org.robolectric.Shadows.shadowOf(activity.getSystemService(android.view.inputmethod.InputMethodManager.class)).isSoftInputVisible());
            ((EditText) dialog.findViewById(R.id.edit_view)).setText(url);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor(() -> activity.getAdapter().getItemCount() == 2);
            assertEquals(List.of("Chapter:1", "Volume:2"), listed(activity));
            assertEquals(url, PreferenceSaver.get().getAsString(activity.importUrlsKey));

            androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.recycler_view);
            list.measure(0, 0);
            list.layout(0, 0, 480, 2000);
            // The edit button opens the rule dialog on that row's rule
            list.getChildAt(1).findViewById(R.id.iv_edit).performClick();
            ShadowLooper.idleMainLooper();
            View edit = activity.getSupportFragmentManager().findFragmentByTag(TxtTocRuleDialog.class.getName()).requireView();
            assertEquals("^Volume \\d+", ((EditText) edit.findViewById(R.id.et_rule)).getText().toString());

            // The row menu (shown by the row's menu button) deletes the first rule
            list.getChildAt(0).findViewById(R.id.iv_menu_more).performClick();
            new RuleAction(activity.getAdapter(), 2, activity.getAdapter().items.get(0)).invoke("delete");
            waitFor(() -> activity.getAdapter().getItemCount() == 1);
            assertEquals(List.of("Volume:2"), listed(activity));
        } finally {
            server.stop(0);
        }
    }
}
