package io.legado.app.ui.dict.rule;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.room.util.DBUtil;

import app.book.coroutine.ToastUtils;
import app.bottombar.DispatchFunction;
import app.factory.LazyFactory;
import app.sync.DictRuleDao;
import app.sync.DictRuleSaveAction;

import base.BaseActivity;

import com.shp.novelassistant.R;

import data.AppDb;

import databinding.DictRuleBinding;

import dict.DictRuleAdapter;

import io.legado.app.data.entities.DictRule;

import result.FileResultContract;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The dictionary rules (table dict_rules) in their order: a row's box turns a rule on or off, its
 * buttons edit (url rule and show rule) or delete it. The menu's export writes the listed rules to
 * a picked exportDictRule.json (DispatchFunction 16).
 */
public final class DictRuleActivity extends BaseActivity implements DictRuleAdapter.CallBack {
    private static final ExecutorService io = Executors.newSingleThreadExecutor();
    private final Lazy<DictRuleBinding> binding = LazyKt.lazy(() -> DictRuleBinding.inflate(getLayoutInflater()));
    public static final int Companion = 0;
    public final Lazy adapter = LazyKt.lazy(new LazyFactory(this, 28));
    public final ActivityResultLauncher exportLauncher = registerForActivityResult(new FileResultContract(), result -> {
        if (result.uri != null) {
            ToastUtils.toast(this, R.string.export_success);
        }
    });

    @Override
    public DictRuleBinding getBinding() {
        return binding.getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().recyclerView.setAdapter((DictRuleAdapter) adapter.getValue());
        reload();
    }

    public DictRuleAdapter getAdapter() {
        return (DictRuleAdapter) adapter.getValue();
    }

    @Override
    public boolean onCompatCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dict_rule, menu);
        return super.onCompatCreateOptionsMenu(menu);
    }

    @Override
    public boolean onCompatOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_export_all) {
            exportLauncher.launch(new DispatchFunction(this, 16));
            return true;
        }
        return super.onCompatOptionsItemSelected(item);
    }

    private static DictRuleDao dao() {
        return AppDb.get().getDictRuleDao();
    }

    private void reload() {
        io.execute(() -> {
            List<DictRule> rules = dao().getAll();
            runOnUiThread(() -> ((DictRuleAdapter) adapter.getValue()).setItems(rules));
        });
    }

    // 0 deletes, 1 updates (DictRuleSaveAction)
    private void save(DictRule rule, int kind) {
        io.execute(() -> {
            DBUtil.performBlocking(AppDb.get(), false, true, new DictRuleSaveAction(dao(), new DictRule[]{rule}, kind));
            runOnUiThread(this::reload);
        });
    }

    @Override
    public void update(DictRule rule) {
        save(rule, 1);
    }

    @Override
    public void edit(DictRule rule) {
        EditText urlRule = new EditText(this);
        urlRule.setHint(R.string.dict_url_rule);
        urlRule.setText(rule.getUrlRule());
        EditText showRule = new EditText(this);
        showRule.setHint(R.string.dict_show_rule);
        showRule.setText(rule.getShowRule());
        LinearLayout fields = new LinearLayout(this);
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(urlRule);
        fields.addView(showRule);
        new AlertDialog.Builder(this)
                .setTitle(rule.getName())
                .setView(fields)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    rule.setUrlRule(urlRule.getText().toString());
                    rule.setShowRule(showRule.getText().toString());
                    save(rule, 1);
                })
                .show();
    }

    @Override
    public void delete(DictRule rule) {
        save(rule, 0);
    }
}
