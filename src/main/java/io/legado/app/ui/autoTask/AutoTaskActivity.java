package io.legado.app.ui.autoTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.autotask.AutoTaskHost;
import app.autotask.AutoTaskLoader;
import app.autotask.AutoTaskViewProvider;
import app.autotask.ExportRequest;
import base.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.shp.novelassistant.R;
import data.AppDb;
import databinding.AutoTaskBinding;
import io.legado.app.data.entities.AutoTaskRule;
import io.legado.app.ui.widget.SelectActionBar;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The auto-task list: the rules of table auto_task_rules, kept current from the DAO flow. A rule
 * is enabled or disabled with its switch, opened for editing with a tap, moved up or down and
 * deleted; the menu adds a rule and imports or exports the rules as JSON.
 */
public final class AutoTaskActivity extends BaseActivity implements SelectActionBar.CallBack {
    /** Preference key of the remembered import urls. */
    public final String historyKey = "autoTaskRecordKey";

    public final Lazy binding = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> AutoTaskBinding.inflate(getLayoutInflater()));
    public final Lazy adapterLazy = LazyKt.lazy(new AutoTaskViewProvider(this, 0));
    public final Lazy searchViewLazy = LazyKt.lazy(new AutoTaskViewProvider(this, 1));

    /** Every rule as last read from the table, in list order. */
    private List<AutoTaskRule> allRules = Collections.emptyList();
    private String searchKey = "";
    /** The export waiting for its target file. */
    private ExportRequest pendingExport;

    /** Picks the file an export is written to; the result is the chosen uri. */
    public final ActivityResultLauncher<ExportRequest> exportLauncher =
            registerForActivityResult(new ActivityResultContract<ExportRequest, Uri>() {
                @Override
                public Intent createIntent(Context context, ExportRequest input) {
                    pendingExport = input;
                    return new Intent(Intent.ACTION_CREATE_DOCUMENT)
                            .addCategory(Intent.CATEGORY_OPENABLE)
                            .setType("application/json")
                            .putExtra(Intent.EXTRA_TITLE, "autoTask.json");
                }

                @Override
                public Uri parseResult(int resultCode, Intent intent) {
                    return resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null;
                }
            }, this::onExportTarget);

    /** Picks a JSON file of rules to import. */
    public final ActivityResultLauncher<String[]> importLauncher =
            registerForActivityResult(new ActivityResultContracts.OpenDocument(), this::onImportSource);

    public AutoTaskActivity() {
        super(63);
    }

    @Override
    public AutoTaskBinding getBinding() {
        return (AutoTaskBinding) binding.getValue();
    }

    public AutoTaskHost getAdapter() {
        return (AutoTaskHost) adapterLazy.getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AutoTaskBinding b = getBinding();
        b.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        b.recyclerView.setAdapter(getAdapter());
        b.selectActionBar.setMainActionText(R.string.delete);
        b.selectActionBar.setCallBack(this);
        SearchView searchView = (SearchView) searchViewLazy.getValue();
        searchView.setQueryHint(getString(R.string.search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchKey = newText == null ? "" : newText.trim();
                showRules();
                return true;
            }
        });
        // Case 0 follows the table for as long as the screen lives
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new AutoTaskLoader(this, 0));
    }

    @Override
    public boolean onCompatCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.auto_task, menu);
        return super.onCompatCreateOptionsMenu(menu);
    }

    @Override
    public boolean onCompatOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_add) {
            startActivity(new Intent(this, AutoTaskEditActivity.class));
        } else if (id == R.id.menu_import) {
            importLauncher.launch(new String[]{"application/json", "text/*", "application/octet-stream"});
        } else if (id == R.id.menu_export) {
            export();
        } else {
            return super.onCompatOptionsItemSelected(item);
        }
        return true;
    }

    /** Builds the export text off the main thread, then asks for the target file (loader case 1). */
    public void export() {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new AutoTaskLoader(this, 1));
    }

    /** A new rule list from the table. */
    public void upRules(List<AutoTaskRule> rules) {
        allRules = rules == null ? Collections.<AutoTaskRule>emptyList() : rules;
        showRules();
    }

    /** Shows the rules whose name, id or comment contains the search text. */
    private void showRules() {
        List<AutoTaskRule> shown;
        if (searchKey.isEmpty()) {
            shown = allRules;
        } else {
            String key = searchKey.toLowerCase(Locale.ROOT);
            shown = new ArrayList<>();
            for (AutoTaskRule rule : allRules) {
                if (contains(rule.getName(), key) || contains(rule.getId(), key) || contains(rule.getComment(), key)) {
                    shown.add(rule);
                }
            }
        }
        getAdapter().setItems(shown);
        getBinding().tvEmpty.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(key);
    }

    /** Shows the selected count on the selection bar. */
    public void onSelectionChanged() {
        AutoTaskHost adapter = getAdapter();
        getBinding().selectActionBar.updateSelection(adapter.selectedIds.size(), adapter.getItemCount());
    }

    @Override
    public void setSelectAll(boolean selectAll) {
        AutoTaskHost adapter = getAdapter();
        adapter.selectedIds.clear();
        if (selectAll) {
            for (AutoTaskRule rule : adapter.getItems()) {
                adapter.selectedIds.add(rule.getId());
            }
        }
        adapter.notifyDataSetChanged();
        onSelectionChanged();
    }

    @Override
    public void onClearSelection() {
        setSelectAll(false);
    }

    @Override
    public void showDeleteConfirm() {
        List<AutoTaskRule> selected = new ArrayList<>();
        for (AutoTaskRule rule : getAdapter().getItems()) {
            if (getAdapter().selectedIds.contains(rule.getId())) {
                selected.add(rule);
            }
        }
        if (!selected.isEmpty()) {
            deleteRules(selected);
        }
    }

    /** Asks, then deletes the rules from the table. */
    public void deleteRules(List<AutoTaskRule> rules) {
        String names = rules.size() == 1 ? rules.get(0).getName() : String.valueOf(rules.size());
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete)
                .setMessage(getString(R.string.auto_task_delete_confirm, names))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> io(() -> {
                    for (AutoTaskRule rule : rules) {
                        AppDb.get().getAutoTaskRuleDao().delete(rule.getId());
                    }
                }))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Moves the rule one place up (-1) or down (1) in the whole list; the list order is then
     * written back as customOrder 0..n-1. A rule at the edge stays where it is.
     */
    public void moveRule(AutoTaskRule rule, int offset) {
        List<AutoTaskRule> rules = new ArrayList<>(allRules);
        int from = -1;
        for (int i = 0; i < rules.size(); i++) {
            if (rules.get(i).getId().equals(rule.getId())) {
                from = i;
                break;
            }
        }
        int to = from + offset;
        if (from < 0 || to < 0 || to >= rules.size()) {
            return;
        }
        Collections.swap(rules, from, to);
        for (int i = 0; i < rules.size(); i++) {
            rules.get(i).setCustomOrder(i);
        }
        AutoTaskRule[] array = rules.toArray(new AutoTaskRule[0]);
        io(() -> AppDb.get().getAutoTaskRuleDao().update(array));
    }

    private void onExportTarget(Uri uri) {
        ExportRequest request = pendingExport;
        pendingExport = null;
        if (uri == null || request == null) {
            return;
        }
        try (OutputStream out = openOutput(uri)) {
            out.write(request.content.getBytes(StandardCharsets.UTF_8));
            Toast.makeText(this, getString(R.string.export_success) + "\n" + uri, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.export_fail) + "\n" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void onImportSource(Uri uri) {
        if (uri == null) {
            return;
        }
        io(() -> {
            String message;
            try (InputStream in = openInput(uri)) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
                int count = importRules(buffer.toString("UTF-8"));
                message = count > 0 ? getString(R.string.auto_task_import_count, count) : getString(R.string.wrong_format);
            } catch (Exception e) {
                message = "ImportError:" + e.getLocalizedMessage();
            }
            String text = message;
            runOnUiThread(() -> Toast.makeText(this, text, Toast.LENGTH_SHORT).show());
        });
    }

    /**
     * Stores the rules of a JSON text (one rule object or an array of them) and returns how many.
     * A rule whose id is already stored replaces it in place; new rules go to the end of the list
     * in file order. A rule without id gets a new one.
     */
    public static int importRules(String json) {
        JsonElement root = JsonParser.parseString(json);
        List<JsonElement> elements = new ArrayList<>();
        if (root.isJsonArray()) {
            root.getAsJsonArray().forEach(elements::add);
        } else if (root.isJsonObject()) {
            elements.add(root);
        }
        Gson gson = new Gson();
        app.sync.AutoTaskRuleDao dao = AppDb.get().getAutoTaskRuleDao();
        int nextOrder = dao.getMaxOrder() + 1;
        List<AutoTaskRule> rules = new ArrayList<>();
        for (JsonElement element : elements) {
            if (!element.isJsonObject()) {
                continue;
            }
            AutoTaskRule rule = gson.fromJson(element, AutoTaskRule.class);
            if (rule.getId() == null || rule.getId().trim().isEmpty()) {
                rule.setId(UUID.randomUUID().toString());
            }
            if (rule.getName() == null) {
                rule.setName("");
            }
            if (rule.getScript() == null) {
                rule.setScript("");
            }
            AutoTaskRule old = dao.getById(rule.getId());
            rule.setCustomOrder(old != null ? old.getCustomOrder() : nextOrder++);
            rules.add(rule);
        }
        dao.upsert(rules.toArray(new AutoTaskRule[0]));
        return rules.size();
    }

    private OutputStream openOutput(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) {
            return new FileOutputStream(new File(uri.getPath()));
        }
        return getContentResolver().openOutputStream(uri, "wt");
    }

    private InputStream openInput(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(new File(uri.getPath()));
        }
        return getContentResolver().openInputStream(uri);
    }

    /** Runs database work on the IO dispatcher. */
    private static void io(Runnable work) {
        Dispatchers.getIO().dispatch(EmptyCoroutineContext.INSTANCE, work);
    }
}
