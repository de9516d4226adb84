package io.legado.app.ui.highlight;

import static data.TestLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.HighlightRuleItemBinding;
import app.sync.CameraZoomController;
import com.shp.novelassistant.R;
import data.AppDb;
import data.TestDb;
import io.legado.app.data.entities.HighlightRule;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import recycler.ItemViewHolder;
import rules.HighlightRuleEditDialog;

@RunWith(RobolectricTestRunner.class)
public class HighlightRuleActivityTest {
    /** Runs the main looper until the condition holds (the rules are read and saved on IO threads). */
    private static HighlightRuleItemBinding row(HighlightRuleActivity activity, int position) {
        RecyclerView list = activity.getBinding().recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        ItemViewHolder holder = (ItemViewHolder) list.findViewHolderForAdapterPosition(position);
        return (HighlightRuleItemBinding) holder.binding;
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ListView findListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findListView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the name into the open rule editor and presses OK. */
    private static void confirmEditor(HighlightRuleActivity activity, String name) {
        ShadowLooper.idleMainLooper();
        DialogFragment editor = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HighlightRuleEditDialog) {
                editor = (DialogFragment) fragment;
            }
        }
        AlertDialog dialog = (AlertDialog) editor.requireDialog();
        findEditText(dialog.getWindow().getDecorView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static List<HighlightRule> stored() {
        return (List<HighlightRule>) AppDb.get().getHighlightRuleDao().getHighlightRules();
    }

    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    @Test
    public void addEditAndDisableTheSelection() throws Exception {
        HighlightRuleActivity activity = Robolectric.setupActivity(HighlightRuleActivity.class);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_add_highlight_rule));
        confirmEditor(activity, "alpha");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_add_highlight_rule));
        confirmEditor(activity, "beta");
        await(() -> activity.getAdapter().getItemCount() == 2);
        assertEquals("alpha", row(activity, 0).cbName.getText().toString());
        assertEquals("beta", row(activity, 1).cbName.getText().toString());

        // The row's edit button opens the editor on that rule.
        row(activity, 0).ivEdit.performClick();
        confirmEditor(activity, "alpha 2");
        await(() -> "alpha 2".equals(stored().get(0).getName())
                && "alpha 2".equals(row(activity, 0).cbName.getText().toString()));

        row(activity, 0).cbName.performClick();
        row(activity, 1).cbName.performClick();
        assertEquals(2, activity.getAdapter().getSelectedRules().size());
        activity.onMenuItemClick(new RoboMenuItem(R.id.menu_disable_selection));
        await(() -> !stored().get(0).isEnabled() && !stored().get(1).isEnabled());

        List<HighlightRule> rules = stored();
        assertEquals(2, rules.size());
        assertEquals("alpha 2", rules.get(0).getName());
        assertEquals(0, rules.get(0).getOrder());
        assertEquals("beta", rules.get(1).getName());
        assertEquals(1, rules.get(1).getOrder());
        await(() -> !row(activity, 0).swtEnabled.isChecked() && !row(activity, 1).swtEnabled.isChecked());
    }

    @Test
    public void exportThenImportRestoresTheRules() throws Exception {
        CameraZoomController dao = AppDb.get().getHighlightRuleDao();
        dao.replaceHighlightRules(new HighlightRule("u1", "first", 0, true), new HighlightRule("u2", "second", 1, false));
        HighlightRuleActivity activity = Robolectric.setupActivity(HighlightRuleActivity.class);
        await(() -> activity.getAdapter().getItemCount() == 2);

        // The picked document is a content uri whose streams the test holds.
        Uri document = Uri.parse("content://documents.test/HighlightRules.json");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(document, written);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_export_all));
        Intent create = awaitRequest(activity);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, new Intent().setData(document));
        String json = new String(written.toByteArray(), StandardCharsets.UTF_8);
        assertTrue(json, json.contains("\"first\"") && json.contains("\"second\""));

        // Select all and delete them through the screen's confirmation.
        activity.setSelectAll(true);
        activity.showDeleteConfirm();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> activity.getAdapter().getItemCount() == 0 && stored().isEmpty());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_import_local));
        Intent open = awaitRequest(activity);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        shadowOf(activity.getContentResolver()).registerInputStream(document, new ByteArrayInputStream(written.toByteArray()));
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, new Intent().setData(document));
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof app.request.SaveRequest) {
                confirm = (DialogFragment) fragment;
            }
        }
        ((AlertDialog) confirm.requireDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> activity.getAdapter().getItemCount() == 2);

        List<HighlightRule> back = stored();
        assertEquals("first", back.get(0).getName());
        assertTrue(back.get(0).isEnabled());
        assertEquals("second", back.get(1).getName());
        assertFalse(back.get(1).isEnabled());
        assertEquals("u2", back.get(1).getUuid());
    }

    @Test
    public void rowMenuMovesARuleToTheTop() throws Exception {
        AppDb.get().getHighlightRuleDao().replaceHighlightRules(new HighlightRule("a", "A", 0, true),
                new HighlightRule("b", "B", 1, true), new HighlightRule("c", "C", 2, true));
        HighlightRuleActivity activity = Robolectric.setupActivity(HighlightRuleActivity.class);
        await(() -> activity.getAdapter().getItemCount() == 3);
        row(activity, 2).ivMenuMore.performClick();
        ShadowLooper.idleMainLooper();
        // The row menu lists top, bottom and delete; the first row is chosen.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ListView items = findListView(popup.getContentView());
        assertEquals(3, items.getAdapter().getCount());
        items.performItemClick(null, 0, 0);
        await(() -> "C".equals(stored().get(0).getName()));
        List<HighlightRule> rules = stored();
        assertEquals("A", rules.get(1).getName());
        assertEquals(1, rules.get(1).getOrder());
        assertEquals("B", rules.get(2).getName());
        await(() -> "C".equals(row(activity, 0).cbName.getText().toString()));
    }

    /** Waits for the screen to ask for a file and returns that request. */
    private static Intent awaitRequest(HighlightRuleActivity activity) throws InterruptedException {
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
}
