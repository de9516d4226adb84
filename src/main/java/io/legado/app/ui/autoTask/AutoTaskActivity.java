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
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.autotask.AutoTaskExportCallback;
import app.autotask.ClickHandler;
import app.autotask.AutoTaskHost;
import app.autotask.AutoTaskInputHandler;
import app.autotask.AutoTaskSortCoroutine;
import app.autotask.AutoTaskLoader;
import app.autotask.AutoTaskViewProvider;
import app.autotask.ExportRequest;
import app.book.coroutine.PreferenceSaver;
import app.book.coroutine.ToastUtils;
import base.BaseActivity;
import contract.FileResult;
import databinding.CronEditBinding;
import databinding.DialogEditTextBinding;
import prompts.AlertExtensions;
import com.shp.novelassistant.R;
import data.AppDb;
import databinding.AutoTaskBinding;
import io.legado.app.data.entities.AutoTaskRule;
import io.legado.app.ui.widget.SelectActionBar;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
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
 * deleted; the menu adds a rule and imports or exports the rules as JSON; the selection bar deletes
 * the ticked rules or sets their schedule.
 */
public final class AutoTaskActivity extends BaseActivity implements SelectActionBar.CallBack, PopupMenu.OnMenuItemClickListener {
    /** Preference key of the remembered import urls. */
    public final String historyKey = "autoTaskRecordKey";

    public final Lazy binding = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> (AutoTaskBinding) new app.autotask.BindingFactory(this, 0).invoke());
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

    /** Picks a JSON file of rules to import; its rules open in the import dialog (AutoTaskExportCallback 0). */
    public final ActivityResultLauncher<String[]> importLauncher =
            registerForActivityResult(new ActivityResultContracts.OpenDocument(),
                    uri -> new AutoTaskExportCallback(this, 0).onActivityResult(new FileResult(uri)));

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
        b.selectActionBar.inflateMenu(R.menu.auto_task_sel);
        b.selectActionBar.setOnMenuItemClickListener(this);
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
        } else if (id == R.id.menu_import_onLine) {
            importFromUrl();
        } else if (id == R.id.menu_export) {
            export();
        } else {
            return super.onCompatOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Asks for a url (the remembered ones offered as the field's choices); OK remembers a new one
     * and opens the import dialog on it (AutoTaskInputHandler).
     */
    public void importFromUrl() {
        PreferenceSaver saver = PreferenceSaver.get();
        ArrayList<String> urls = new ArrayList<>(ToastUtils.splitNotBlank(saver.getAsString(historyKey), ","));
        DialogEditTextBinding binding = DialogEditTextBinding.inflate(getLayoutInflater());
        binding.editView.setHint("url");
        binding.editView.setFilterValues(urls);
        AlertExtensions.alert(this, R.string.import_on_line, null, new AutoTaskInputHandler(binding, this, urls, saver, 1));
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

    /** The selection bar's menu: the schedule of the ticked rules. */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_set_cron) {
            ArrayList<AutoTaskRule> selected = new ArrayList<>();
            for (AutoTaskRule rule : getAdapter().getItems()) {
                if (getAdapter().selectedIds.contains(rule.getId())) {
                    selected.add(rule);
                }
            }
            if (!selected.isEmpty()) {
                showCronDialog(selected);
            }
        }
        return true;
    }

    /**
     * Asks a cron for the rules (the first one's cron to start from); OK stores it on each of them
     * when it parses, else marks the field and stays open (ClickHandler 0).
     */
    public void showCronDialog(ArrayList<AutoTaskRule> rules) {
        CronEditBinding cronBinding = CronEditBinding.inflate(getLayoutInflater());
        String cron = rules.get(0).getCron();
        if (cron != null) {
            cronBinding.cronEdit.setText(cron);
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.auto_task_set_cron)
                .setView(cronBinding.getRoot())
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ClickHandler(cronBinding, this, dialog, rules, 0));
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
     * written back (sortRules). A rule at the edge stays where it is.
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
        ArrayList<String> ids = new ArrayList<>();
        for (AutoTaskRule r : rules) {
            ids.add(r.getId());
        }
        sortRules(ids);
    }

    /** Stores the rules in the order of ids, off the main thread (AutoTaskSortCoroutine 1). */
    public void sortRules(ArrayList<String> ids) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(),
                CoroutineStart.DEFAULT, new AutoTaskSortCoroutine(ids, this, null, 1));
    }

    private void onExportTarget(Uri uri) {
        ExportRequest request = pendingExport;
        pendingExport = null;
        if (uri == null || request == null) {
            return;
        }
        try (OutputStream out = openOutput(uri)) {
            out.write(request.content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.export_fail) + "\n" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // The written file's path in an alert whose OK copies it (AutoTaskExportCallback 1)
        new AutoTaskExportCallback(this, 1).onActivityResult(new FileResult(uri));
    }

    private OutputStream openOutput(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) {
            return new FileOutputStream(new File(uri.getPath()));
        }
        return getContentResolver().openOutputStream(uri, "wt");
    }

    /** Runs database work on the IO dispatcher. */
    private static void io(Runnable work) {
        Dispatchers.getIO().dispatch(EmptyCoroutineContext.INSTANCE, work);
    }
}
