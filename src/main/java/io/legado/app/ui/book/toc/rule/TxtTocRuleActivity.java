package io.legado.app.ui.book.toc.rule;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.room.InvalidationTracker;
import androidx.room.util.DBUtil;
import app.book.coroutine.FragmentUtils;
import app.toc.rule.TxtTocRuleAdapter;
import app.toc.rule.TxtTocRuleDialog;
import app.toc.rule.TxtTocRuleLayoutProvider;
import app.toc.rule.TxtTocRuleQuery;
import app.toc.rule.TxtTocRuleTaskKt;
import app.toc.rule.TxtTocRuleViewModel;
import base.BaseActivity;
import base.BaseViewModel;
import com.shp.novelassistant.R;
import data.AppDb;
import databinding.TxtTocRuleBinding;
import io.legado.app.data.entities.TxtTocRule;
import io.legado.app.ui.widget.SelectActionBar;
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

/**
 * The TXT table-of-contents rules screen: lists the rules in serialNumber order (filtered by the
 * search key), adds and edits them in the rule dialog, and enables, disables, renumbers or
 * deletes the selected ones from the selection bar.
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
        AppDb.get().getInvalidationTracker().addObserver(rulesObserver);
        refreshRules(this);
    }

    @Override
    protected void onDestroy() {
        AppDb.get().getInvalidationTracker().removeObserver(rulesObserver);
        super.onDestroy();
    }

    /** Reads the rules for the activity's search key off the main thread, then shows them. */
    public static void refreshRules(TxtTocRuleActivity self) {
        String key = self.searchKey;
        BaseViewModel.execute(self.getViewModel(), null, null, null, (scope, continuation) -> {
            List<TxtTocRule> rules = DBUtil.performBlocking(AppDb.get(), true, false, new TxtTocRuleQuery(key));
            return BuildersKt.withContext(Dispatchers.getMain(), (mainScope, mainContinuation) -> {
                if (!self.isDestroyed()) {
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
        getViewModel().importRules(selection());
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
        BaseViewModel.execute(getViewModel(), null, null, null,
                (scope, continuation) -> TxtTocRuleTaskKt.TxtTocRuleTask(rules, mode, continuation), 31);
        return true;
    }

    /** The selected rules in list order. */
    private TxtTocRule[] selection() {
        TxtTocRuleAdapter a = getAdapter();
        return a.items.stream().filter(a.selected::contains).toArray(TxtTocRule[]::new);
    }
}
