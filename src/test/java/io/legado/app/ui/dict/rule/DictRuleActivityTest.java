package io.legado.app.ui.dict.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.util.DBUtil;

import app.sync.DictRuleSaveAction;

import com.shp.novelassistant.R;

import data.AppDb;
import data.TestDb;
import data.TestLooper;

import databinding.ItemDictRuleBinding;

import io.legado.app.data.entities.DictRule;
import io.legado.app.ui.main.MainActivity;
import io.legado.app.ui.main.my.MyFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DictRuleActivityTest {
    @After
    public void close() throws Exception {
        TestDb.close();
    }

    @Test
    public void theMyPageOpensTheRulesWhichAreTurnedOffEditedAndDeleted() throws Exception {
        DBUtil.performBlocking(AppDb.get(), false, true, new DictRuleSaveAction(AppDb.get().getDictRuleDao(),
                new DictRule[]{new DictRule("Words", "https://dict.example/{{key}}", "", true, 0),
                        new DictRule("Other", "https://other.example/{{key}}", "", true, 1)}, 2));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.getBinding().bottomNavigationView.setSelectedItemId(R.id.menu_my_config);
        ShadowLooper.idleMainLooper();
        MyFragment my = (MyFragment) main.fragmentMap.get(main.idMy);
        my.onPreferenceTreeClick(my.findPreference("dictRule"));
        Intent started = shadowOf(main).getNextStartedActivity();
        DictRuleActivity activity = Robolectric.buildActivity(DictRuleActivity.class, started).setup().get();

        RecyclerView list = activity.getBinding().recyclerView;
        TestLooper.await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        ItemDictRuleBinding first = ItemDictRuleBinding.bind(list.getChildAt(0));
        first.cbEnabled.setPressed(true);
        first.cbEnabled.performClick();
        TestLooper.await(() -> !AppDb.get().getDictRuleDao().getAll().get(0).getEnabled());

        first.ivEdit.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText showRule = findEditTexts(dialog)[1];
        showRule.setText("$.meaning");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestLooper.await(() -> "$.meaning".equals(AppDb.get().getDictRuleDao().getAll().get(0).getShowRule()));

        ItemDictRuleBinding.bind(list.getChildAt(1)).ivDelete.performClick();
        TestLooper.await(() -> AppDb.get().getDictRuleDao().getAll().size() == 1);
        assertEquals("Words", AppDb.get().getDictRuleDao().getAll().get(0).getName());
        assertFalse(AppDb.get().getDictRuleDao().getAll().get(0).getEnabled());
    }

    @Test
    public void theMenusExportWritesTheListedRulesToThePickedFile() throws Exception {
        DBUtil.performBlocking(AppDb.get(), false, true, new DictRuleSaveAction(AppDb.get().getDictRuleDao(),
                new DictRule[]{new DictRule("Words", "https://dict.example/{{key}}", "$.meaning", true, 0)}, 2));
        DictRuleActivity activity = Robolectric.setupActivity(DictRuleActivity.class);
        TestLooper.await(() -> activity.getAdapter().getItemCount() == 1);

        Uri document = Uri.parse("content://documents.test/exportDictRule.json");
        java.io.ByteArrayOutputStream written = new java.io.ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(document, written);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_export_all));
        Intent create = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("exportDictRule.json", create.getStringExtra(Intent.EXTRA_TITLE));
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, new Intent().setData(document));
        String json = new String(written.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(json, json.contains("\"Words\"") && json.contains("https://dict.example/{{key}}"));
    }

    private static EditText[] findEditTexts(AlertDialog dialog) {
        java.util.List<EditText> found = new java.util.ArrayList<>();
        collect(dialog.getWindow().getDecorView(), found);
        return found.toArray(new EditText[0]);
    }

    private static void collect(android.view.View view, java.util.List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), found);
            }
        }
    }
}
