package io.legado.app.ui.autoTask;

import static data.TestLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.content.Intent;
import android.net.Uri;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.autotask.AutoTaskImportDialog;
import app.autotask.AutoTaskMenuAction;
import app.book.coroutine.PreferenceSaver;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import data.TestStart;
import databinding.ItemAutoTaskRuleBinding;
import java.net.InetSocketAddress;
import app.sync.AutoTaskRuleDao;
import data.AppDb;
import data.TestDb;
import databinding.ItemAutoTaskBinding;
import io.legado.app.data.entities.AutoTaskRule;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import popup2.ActionMenu;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import com.shp.novelassistant.R;
import recycler.ItemViewHolder;

@RunWith(RobolectricTestRunner.class)
public class AutoTaskActivityTest {
    private static AutoTaskRule rule(String id, String name, int order) {
        AutoTaskRule rule = new AutoTaskRule();
        rule.setId(id);
        rule.setName(name);
        rule.setScript("log('" + name + "')");
        rule.setCron("0 8 * * *");
        rule.setCustomOrder(order);
        return rule;
    }

    /** Runs the main looper until the condition holds (work also runs on the IO threads). */
    private static ItemAutoTaskBinding row(AutoTaskActivity activity, int position) {
        RecyclerView list = activity.getBinding().recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        ItemViewHolder holder = (ItemViewHolder) list.findViewHolderForAdapterPosition(position);
        return (ItemAutoTaskBinding) holder.binding;
    }

    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    @Test
    public void listShowsTheRulesAndTheSwitchDisablesOne() throws Exception {
        AutoTaskRuleDao dao = AppDb.get().getAutoTaskRuleDao();
        dao.upsert(rule("b", "second", 1), rule("a", "first", 0));
        AutoTaskActivity activity = Robolectric.setupActivity(AutoTaskActivity.class);
        await(() -> activity.getAdapter().getItemCount() == 2);

        ItemAutoTaskBinding first = row(activity, 0);
        assertEquals("first", first.cbName.getText().toString());
        assertEquals("second", row(activity, 1).cbName.getText().toString());
        assertTrue(first.swtEnabled.isChecked());

        first.swtEnabled.performClick();
        await(() -> !dao.getById("a").getEnable());
        assertTrue(dao.getById("b").getEnable());
    }

    @Test
    public void editSavesTheRuleAndRefusesABlankScript() throws Exception {
        AutoTaskRuleDao dao = AppDb.get().getAutoTaskRuleDao();
        dao.upsert(rule("a", "first", 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoTaskEditActivity.class).putExtra("autoTaskId", "a");
        AutoTaskEditActivity edit = Robolectric.buildActivity(AutoTaskEditActivity.class, intent).setup().get();
        assertEquals("first", edit.getBinding().etName.getText().toString());
        edit.getBinding().etName.setText("renamed");
        edit.getBinding().etCron.setText("");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        assertTrue(edit.isFinishing());
        AutoTaskRule saved = dao.getById("a");
        assertEquals("renamed", saved.getName());
        assertNull(saved.getCron());
        assertEquals("log('first')", saved.getScript());

        AutoTaskEditActivity add = Robolectric.setupActivity(AutoTaskEditActivity.class);
        add.getBinding().etName.setText("new task");
        add.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        assertFalse(add.isFinishing());
        assertNotNull(add.getBinding().etScript.getError());
        assertEquals(1, dao.getAll().size());

        add.getBinding().etScript.setText("log(1)");
        add.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        assertTrue(add.isFinishing());
        List<AutoTaskRule> all = dao.getAll();
        assertEquals(2, all.size());
        assertEquals("new task", all.get(1).getName());
        assertEquals(1, all.get(1).getCustomOrder());

        // Debug saves the rule, then opens the debug screen for it
        AutoTaskEditActivity debug = Robolectric.buildActivity(AutoTaskEditActivity.class, intent).setup().get();
        debug.getBinding().etName.setText("debugged");
        debug.onOptionsItemSelected(new RoboMenuItem(R.id.menu_debug));
        assertEquals("debugged", dao.getById("a").getName());
        Intent started = shadowOf(debug).getNextStartedActivity();
        assertEquals(AutoTaskDebugActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("a", started.getStringExtra("autoTaskId"));
    }

    @Test
    public void exportShowsThePathAndImportRestoresTheRulesThroughTheImportDialog() throws Exception {
        AutoTaskRuleDao dao = AppDb.get().getAutoTaskRuleDao();
        AutoTaskRule ran = rule("a", "first", 0);
        ran.setEnable(false);
        ran.setHeader("{\"User-Agent\":\"x\"}");
        ran.setLastRunAt(99L);
        ran.setLastLog("old log");
        dao.upsert(ran, rule("b", "second", 1));
        AutoTaskActivity activity = TestStart.fromMyPage(AutoTaskActivity.class, R.string.auto_task);
        await(() -> activity.getAdapter().getItemCount() == 2);

        File file = File.createTempFile("autoTask", ".json");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_export));
        Intent create = awaitRequest(activity);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(json, json.contains("\"first\"") && json.contains("\"second\""));
        assertFalse(json, json.contains("lastRunAt") || json.contains("old log"));

        // The export alert shows the written file's path; OK copies it
        AlertDialog exported = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText path = exported.findViewById(R.id.edit_view);
        assertEquals(Uri.fromFile(file).toString(), path.getText().toString());
        exported.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(Uri.fromFile(file).toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        dao.delete("a");
        dao.delete("b");
        await(() -> activity.getAdapter().getItemCount() == 0);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_import));
        Intent open = awaitRequest(activity);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AutoTaskImportDialog dialog = awaitImportDialog(activity, 2);
        dialog.getBinding2().okButton.performClick();
        await(() -> activity.getAdapter().getItemCount() == 2);

        List<AutoTaskRule> back = dao.getAll();
        assertEquals("first", back.get(0).getName());
        assertEquals("second", back.get(1).getName());
        assertFalse(back.get(0).getEnable());
        assertEquals("{\"User-Agent\":\"x\"}", back.get(0).getHeader());
        assertEquals("log('second')", back.get(1).getScript());
        assertEquals(0L, back.get(0).getLastRunAt());
        assertNull(back.get(0).getLastLog());
    }

    @Test
    public void theImportDialogMarksNewChangedAndSameRulesAndSavesOnlyTheCheckedOnes() throws Exception {
        AutoTaskRuleDao dao = AppDb.get().getAutoTaskRuleDao();
        dao.upsert(rule("s", "same", 0), rule("c", "changed", 1));
        AutoTaskActivity activity = TestStart.fromMyPage(AutoTaskActivity.class, R.string.auto_task);
        AutoTaskRule changed = rule("c", "changed", 1);
        changed.setScript("log('new')");
        File file = File.createTempFile("autoTaskImport", ".json");
        Files.write(file.toPath(), new Gson().toJson(List.of(rule("s", "same", 0), changed, rule("n", "fresh", 2)))
                .getBytes(StandardCharsets.UTF_8));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_import));
        shadowOf(activity).receiveResult(awaitRequest(activity), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AutoTaskImportDialog dialog = awaitImportDialog(activity, 3);
        assertEquals(activity.getString(R.string.import_status_exist), importRow(dialog, 0).tvStatus.getText().toString());
        assertEquals(activity.getString(R.string.import_status_update), importRow(dialog, 1).tvStatus.getText().toString());
        assertEquals(activity.getString(R.string.import_status_new), importRow(dialog, 2).tvStatus.getText().toString());
        assertFalse(importRow(dialog, 0).cbName.isChecked());
        assertTrue(importRow(dialog, 1).cbName.isChecked());

        // A tap on the new rule's row unchecks it: only the changed rule is saved
        importRow(dialog, 2).getRoot().performClick();
        assertFalse(importRow(dialog, 2).cbName.isChecked());
        assertEquals(activity.getString(R.string.select_all_count, 1, 3), dialog.getBinding2().selectButton.getText().toString());
        dialog.getBinding2().okButton.performClick();
        await(() -> "log('new')".equals(dao.getById("c").getScript()));
        await(() -> !dialog.isAdded());
        assertNull(dao.getById("n"));
        assertEquals(1, dao.getById("c").getCustomOrder());
    }

    @Test
    public void aMalformedFileShowsTheImportError() throws Exception {
        AutoTaskActivity activity = Robolectric.setupActivity(AutoTaskActivity.class);
        File file = File.createTempFile("autoTaskBroken", ".json");
        Files.write(file.toPath(), "[{\"id\": \"x\", ".getBytes(StandardCharsets.UTF_8));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_import));
        shadowOf(activity).receiveResult(awaitRequest(activity), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AutoTaskImportDialog dialog = awaitDialog(activity);
        TextView message = dialog.getBinding2().messageView;
        await(() -> message.getVisibility() == View.VISIBLE);
        assertTrue(message.getText().toString(), message.getText().toString().startsWith("ImportError:"));
        assertFalse(dialog.getBinding2().okButton.isEnabled());
    }

    @Test
    public void importFromAUrlReadsTheRulesFromTheServerAndRemembersTheUrl() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] body = new Gson().toJson(rule("u", "from url", 0)).getBytes(StandardCharsets.UTF_8);
        server.createContext("/rules.json", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/rules.json";
            AutoTaskActivity activity = Robolectric.setupActivity(AutoTaskActivity.class);
            activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_import_onLine));
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) ask.findViewById(R.id.edit_view)).setText(url);
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AutoTaskImportDialog dialog = awaitImportDialog(activity, 1);
            assertEquals(activity.getString(R.string.import_status_new), importRow(dialog, 0).tvStatus.getText().toString());
            dialog.getBinding2().okButton.performClick();
            await(() -> AppDb.get().getAutoTaskRuleDao().getById("u") != null);
            assertEquals(url, PreferenceSaver.get().getAsString(activity.historyKey));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void moveDownSortsTheStoredRules() throws Exception {
        AutoTaskRuleDao dao = AppDb.get().getAutoTaskRuleDao();
        dao.upsert(rule("a", "first", 0), rule("b", "second", 1), rule("c", "third", 2));
        AutoTaskActivity activity = Robolectric.setupActivity(AutoTaskActivity.class);
        await(() -> activity.getAdapter().getItemCount() == 3);
        new AutoTaskMenuAction(activity.getAdapter(), activity.getAdapter().items.get(0), 1).invoke("moveDown");
        await(() -> "b".equals(dao.getAll().get(0).getId()));
        List<AutoTaskRule> sorted = dao.getAll();
        assertEquals(List.of("b", "a", "c"), List.of(sorted.get(0).getId(), sorted.get(1).getId(), sorted.get(2).getId()));
        assertEquals(List.of(0, 1, 2), List.of(sorted.get(0).getCustomOrder(), sorted.get(1).getCustomOrder(), sorted.get(2).getCustomOrder()));
    }

    @Test
    public void pasteShowsTheFirstRuleOfTheClipboardAndRefusesOtherText() throws Exception {
        AutoTaskEditActivity edit = Robolectric.setupActivity(AutoTaskEditActivity.class);
        ClipboardManager clipboard = (ClipboardManager) edit.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText(null,
                new Gson().toJson(List.of(rule("p", "pasted", 0), rule("q", "second", 1)))));
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.menu_paste_rule));
        await(() -> "pasted".equals(edit.getBinding().etName.getText().toString()));
        assertEquals("log('pasted')", edit.getBinding().etScript.getText().toString());

        clipboard.setPrimaryClip(android.content.ClipData.newPlainText(null, "not a rule"));
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.menu_paste_rule));
        await(() -> edit.getString(R.string.wrong_format).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("pasted", edit.getBinding().etName.getText().toString());
    }

    /** Waits for the import dialog to show. */
    private static AutoTaskImportDialog awaitDialog(AutoTaskActivity activity) throws InterruptedException {
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(AutoTaskImportDialog.class.getName()) != null);
        return (AutoTaskImportDialog) activity.getSupportFragmentManager().findFragmentByTag(AutoTaskImportDialog.class.getName());
    }

    /** Waits for the import dialog to list count rules. */
    private static AutoTaskImportDialog awaitImportDialog(AutoTaskActivity activity, int count) throws InterruptedException {
        AutoTaskImportDialog dialog = awaitDialog(activity);
        await(() -> dialog.getBinding2() != null && dialog.getBinding2().okButton.isEnabled()
                && dialog.getBinding2().recyclerView.getAdapter().getItemCount() == count);
        return dialog;
    }

    private static ItemAutoTaskRuleBinding importRow(AutoTaskImportDialog dialog, int position) {
        RecyclerView list = dialog.getBinding2().recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return (ItemAutoTaskRuleBinding) ((ItemViewHolder) list.findViewHolderForAdapterPosition(position)).binding;
    }

    @Test
    public void rowButtonsOpenTheEditorAndDebugAndTheRowMenuClearsTheLogAndDeletes() throws Exception {
        AutoTaskRuleDao dao = AppDb.get().getAutoTaskRuleDao();
        AutoTaskRule ran = rule("a", "first", 0);
        ran.setLastRunAt(99L);
        ran.setLastLog("old log");
        dao.upsert(ran, rule("b", "second", 1));
        AutoTaskActivity activity = Robolectric.setupActivity(AutoTaskActivity.class);
        await(() -> activity.getAdapter().getItemCount() == 2);

        row(activity, 1).ivEdit.performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoTaskEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("b", edit.getStringExtra("autoTaskId"));
        assertEquals("second", Robolectric.buildActivity(AutoTaskEditActivity.class, edit).setup().get().getBinding().etName.getText().toString());
        row(activity, 0).ivDebug.performClick();
        Intent debug = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoTaskDebugActivity.class.getName(), debug.getComponent().getClassName());
        assertEquals("a", debug.getStringExtra("autoTaskId"));

        // The menu the row's menu button shows: login (off without a login url), log, up, down, delete
        row(activity, 0).ivMenuMore.performClick();
        AutoTaskRule first = activity.getAdapter().items.get(0);
        ActionMenu menu = new ActionMenu(activity);
        new AutoTaskMenuAction(activity.getAdapter(), first, 0).invoke(menu);
        assertEquals(List.of("login", "log", "moveUp", "moveDown", "delete"), menu.keys);
        assertFalse(menu.enabled.get(0));

        // The log alert shows the last log; its clear button empties it
        new AutoTaskMenuAction(activity.getAdapter(), first, 1).invoke("log");
        AlertDialog log = (AlertDialog) ShadowDialog.getLatestDialog();
        log.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        await(() -> dao.getById("a").getLastLog() == null);
        assertEquals(99L, dao.getById("a").getLastRunAt());

        // Delete asks first
        new AutoTaskMenuAction(activity.getAdapter(), first, 1).invoke("delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> activity.getAdapter().getItemCount() == 1);
        assertNull(dao.getById("a"));
    }

    /** Waits for the activity to ask for a file and returns that request. */
    private static Intent awaitRequest(AutoTaskActivity activity) throws InterruptedException {
        Intent[] request = new Intent[1];
        await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null) {
                request[0] = next.intent;
            }
            return request[0] != null;
        });
        return request[0];
    }

    @Test
    public void theSelectionsScheduleSetsTheCronOfTheTickedRulesAndRefusesOneThatDoesNotParse() throws Exception {
        AutoTaskRuleDao dao = AppDb.get().getAutoTaskRuleDao();
        dao.upsert(rule("a", "first", 0), rule("b", "second", 1), rule("c", "third", 2));
        AutoTaskActivity activity = Robolectric.setupActivity(AutoTaskActivity.class);
        await(() -> activity.getAdapter().getItemCount() == 3);
        activity.getAdapter().selectedIds.add("a");
        activity.getAdapter().selectedIds.add("c");
        activity.onMenuItemClick(new RoboMenuItem(R.id.menu_set_cron));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText cron = dialog.findViewById(R.id.cron_edit);
        assertEquals("0 8 * * *", cron.getText().toString());

        // A minute of 61 keeps the dialog open with the error on the field
        cron.setText("61 8 * * *");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.auto_task_cron_invalid), String.valueOf(cron.getError()));

        cron.setText(" 30 6 * * 1 ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        await(() -> "30 6 * * 1".equals(dao.getById("c").getCron()) && "30 6 * * 1".equals(dao.getById("a").getCron()));
        assertEquals("0 8 * * *", dao.getById("b").getCron());
    }
}
