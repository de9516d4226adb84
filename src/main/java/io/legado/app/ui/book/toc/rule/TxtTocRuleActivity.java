package io.legado.app.ui.book.toc.rule;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.room.InvalidationTracker;
import androidx.room.util.DBUtil;
import app.book.coroutine.FragmentUtils;
import app.book.coroutine.PreferenceSaver;
import app.book.coroutine.ToastUtils;
import app.book.coroutine.ViewRunnable;
import app.toc.rule.ProxyDispatcher;
import app.toc.rule.TocRuleDialogAction;
import app.toc.rule.TxtTocRuleAdapter;
import app.toc.rule.TxtTocRuleDialog;
import app.toc.rule.TxtTocRuleLayoutProvider;
import app.toc.rule.TxtTocRuleQuery;
import app.toc.rule.TxtTocRuleTaskKt;
import app.toc.rule.TxtTocRuleViewModel;
import base.BaseActivity;
import base.BaseViewModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.shp.novelassistant.R;
import data.AppDb;
import databinding.TxtTocRuleBinding;
import http.HttpClientHolder;
import io.legado.app.data.entities.TxtTocRule;
import io.legado.app.ui.widget.SelectActionBar;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import prompts.AlertExtensions;

/**
 * The TXT table-of-contents rules screen: lists the rules in serialNumber order (filtered by the
 * search view's key, ProxyDispatcher 0), adds and edits them in the rule dialog, and enables, disables, renumbers or
 * deletes the selected ones from the selection bar; a row's menu moves it to the top or bottom or
 * deletes it; rules are imported from a url (the urls used before are offered again).
 */
public final class TxtTocRuleActivity extends BaseActivity
        implements SelectActionBar.CallBack, PopupMenu.OnMenuItemClickListener {
    private final Lazy<TxtTocRuleBinding> binding =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new TxtTocRuleLayoutProvider(this, 0));
    @SuppressWarnings("unchecked")
    private final ViewModelLazy<TxtTocRuleViewModel> viewModel = new ViewModelLazy<>(
            Reflection.getOrCreateKotlinClass(TxtTocRuleViewModel.class), new TxtTocRuleLayoutProvider(this, 2),
            new TxtTocRuleLayoutProvider(this, 1), new TxtTocRuleLayoutProvider(this, 3));
    private final Lazy<TxtTocRuleAdapter> adapter = LazyKt.lazy(() -> new TxtTocRuleAdapter(this));
    /** Read where Kotlin touched the screen's companion; carries no data. */
    public static final int companionMarker = 0;
    /** Preference key of the urls rules were imported from, comma-joined, newest first. */
    public final String importUrlsKey = "txtTocRuleImportUrls";
    /** Rules whose name or expression contains this are listed; empty lists all. */
    public String searchKey = "";
    private final InvalidationTracker.Observer rulesObserver = new InvalidationTracker.Observer(new String[]{"txt_toc_rules"}) {
        @Override
        public void onInvalidated(Set<String> tables) {
            runOnUiThread(() -> refreshRules(TxtTocRuleActivity.this));
        }
    };

    @Override
    public TxtTocRuleBinding getBinding() {
        return binding.getValue();
    }

    public TxtTocRuleViewModel getViewModel() {
        return viewModel.getValue();
    }

    public TxtTocRuleAdapter getAdapter() {
        return adapter.getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setTitle(R.string.txt_toc_rule);
        TxtTocRuleBinding b = getBinding();
        b.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        b.recyclerView.setAdapter(getAdapter());
        b.selectActionBar.setMainActionText(R.string.delete);
        b.selectActionBar.inflateMenu(R.menu.txt_toc_rule_sel);
        b.selectActionBar.setOnMenuItemClickListener(this);
        b.selectActionBar.setCallBack(this);
        ((SearchView) b.searchBar.findViewById(R.id.search_view)).setOnQueryTextListener(new ProxyDispatcher(this, 0));
        AppDb.get().getInvalidationTracker().addObserver(rulesObserver);
        refreshRules(this);
    }

    @Override
    protected void onDestroy() {
        AppDb.get().getInvalidationTracker().removeObserver(rulesObserver);
        super.onDestroy();
    }

    /** Reads the rules for the activity's search key off the main thread, then shows them unless the key changed meanwhile. */
    public static void refreshRules(TxtTocRuleActivity self) {
        String key = self.searchKey;
        BaseViewModel.execute(self.getViewModel(), null, null, null, (scope, continuation) -> {
            List<TxtTocRule> rules = DBUtil.performBlocking(AppDb.get(), true, false, new TxtTocRuleQuery(key));
            return BuildersKt.withContext(Dispatchers.getMain(), (mainScope, mainContinuation) -> {
                if (!self.isDestroyed() && key.equals(self.searchKey)) {
                    self.getAdapter().setItems(rules);
                    self.findViewById(R.id.tv_empty).setVisibility(rules.isEmpty() ? View.VISIBLE : View.GONE);
                }
                return Unit.INSTANCE;
            }, continuation);
        }, 31);
    }

    /** Shows the selection count on the selection bar. */
    public void updateSelectCount() {
        TxtTocRuleAdapter a = getAdapter();
        getBinding().selectActionBar.updateSelection(a.selected.size(), a.getItemCount());
    }

    @Override
    public boolean onCompatCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.txt_toc_rule, menu);
        return true;
    }

    @Override
    public boolean onCompatOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add) {
            FragmentUtils.showDialog(this, new TxtTocRuleDialog(null));
            return true;
        }
        if (item.getItemId() == R.id.menu_import_onLine) {
            PreferenceSaver saver = PreferenceSaver.get();
            ArrayList<String> urls = new ArrayList<>(ToastUtils.splitNotBlank(saver.getAsString(importUrlsKey), ","));
            View field = AlertExtensions.alert(this, R.string.import_on_line, null, new TocRuleDialogAction(this, urls, saver))
                    .findViewById(R.id.edit_view);
            // the keyboard comes up for the url field (ViewRunnable 2)
            field.post(new ViewRunnable(field, 2));
            return true;
        }
        return super.onCompatOptionsItemSelected(item);
    }

    @Override
    public void setSelectAll(boolean selectAll) {
        TxtTocRuleAdapter a = getAdapter();
        if (selectAll) {
            a.selected.addAll(a.items);
        } else {
            a.selected.clear();
        }
        Bundle payload = new Bundle();
        payload.putString("selected", null);
        a.notifyItemRangeChanged(0, a.getItemCount(), payload);
        updateSelectCount();
    }

    @Override
    public void onClearSelection() {
        setSelectAll(false);
    }

    /** The main action deletes the selected rules (the task's mode 0). */
    @Override
    public void showDeleteConfirm() {
        getViewModel().deleteRules(selection());
    }

    /** Selection menu: modes 2 enable, 1 disable, 4 number before the lowest, 3 after the highest. */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        int mode = id == R.id.menu_enable_selection ? 2 : id == R.id.menu_disable_selection ? 1
                : id == R.id.menu_top_sel ? 4 : id == R.id.menu_bottom_sel ? 3 : -1;
        if (mode < 0) {
            return false;
        }
        TxtTocRule[] rules = selection();
        if (mode == 4) {
            // Numbered downwards from the lowest: reversed, the selection keeps its order on top
            Collections.reverse(Arrays.asList(rules));
        }
        runRuleTask(rules, mode);
        return true;
    }

    /** Runs the rule task in the given mode (see TxtTocRuleTask) on the view model. */
    public void runRuleTask(TxtTocRule[] rules, int mode) {
        BaseViewModel.execute(getViewModel(), null, null, null,
                (scope, continuation) -> TxtTocRuleTaskKt.TxtTocRuleTask(rules, mode, continuation), 31);
    }

    /**
     * Reads rules from url (one rule as a JSON object or a JSON array of them) off the main thread
     * and saves them (a rule with the same id is replaced); the count or the failure is toasted.
     */
    public void importFromUrl(String url) {
        BaseViewModel.execute(getViewModel(), null, null, null, (scope, continuation) -> {
            List<TxtTocRule> rules = new ArrayList<>();
            try (Response response = HttpClientHolder.get().newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                JsonElement json = JsonParser.parseString(body.string());
                Gson gson = new Gson();
                for (JsonElement element : json.isJsonArray() ? json.getAsJsonArray().asList() : List.of(json)) {
                    TxtTocRule rule = gson.fromJson(element, TxtTocRule.class);
                    // Rules without an expression are skipped
                    if (rule != null && rule.getRule() != null && !rule.getRule().trim().isEmpty()) {
                        rules.add(rule);
                    }
                }
            } catch (IOException | RuntimeException e) {
                String message = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString();
                ToastUtils.showToast(this, message);
                return Unit.INSTANCE;
            }
            AppDb.get().getTxtTocRuleDao().upsert(rules.toArray(new TxtTocRule[0]));
            ToastUtils.showToast(this, getString(R.string.txt_toc_rule_imported, rules.size()));
            return Unit.INSTANCE;
        }, 31);
    }

    /** The selected rules in list order. */
    private TxtTocRule[] selection() {
        TxtTocRuleAdapter a = getAdapter();
        return a.items.stream().filter(a.selected::contains).toArray(TxtTocRule[]::new);
    }
}
