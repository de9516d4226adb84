package io.legado.app.ui.highlight;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.scroll.FastScroller2;
import scroll.ScrollLinker;

import app.highlight.ActivityBindingFactory;
import app.highlight.ExportResultHandler;
import app.highlight.HighlightRuleAdapter;
import app.highlight.HighlightRuleViewModel;
import app.highlight.SaveRulesContinuation;
import highlight.SelectionUpdate;

import app.book.coroutine.FragmentUtils;
import app.book.coroutine.ImageUtils;
import app.book.coroutine.ToastUtils;

import app.bottombar.DispatchFunction;

import app.mcp.client.ValueProducer;

import app.progress.SubtitleParserFactory;

import app.rss.RssSuspendLambda;

import app.session.SessionJob;

import bq.x_2;

import c3.x0_2;

import base.BaseActivity;
import base.BaseViewModel;

import app.alert.AlertBuilder;

import com.shp.novelassistant.R;

import h.g_2;

import io.legado.app.data.entities.HighlightRule;
import io.legado.app.ui.widget.recycler.scroller.FastScrollRecyclerView;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import databinding.HighlightRuleBinding;

import kp.a_2;
import kp.d_2;
import kp.e_2;
import kp.k_2;

import l6.b0_2;

import app.callback.ErrorHandler;

import lp.o_2;
import lp.q_2;

import og.c;

import contract.ResultContract;

import files.HandleFileInput;

import selectbar.SelectBarCallback;

import r.v1_2;

import edit.RuleEditDialog;

import theme.ColorCache;

import app.theme.ThemeResolver;

import loop.RunLoop;

/**
 * Lists highlight rules and drives batch actions on the selected ones from the selection bar.
 */
public final class HighlightRuleActivity extends BaseActivity implements v1_2, SelectBarCallback {

    public static final int defaultIndex = 0;
    public final d_2 binding = a_2.c(e_2.SYNCHRONIZED, new ActivityBindingFactory(this, 0));
    public final c viewModel = new c(x_2.a(HighlightRuleViewModel.class), new ActivityBindingFactory(this, 2), new ActivityBindingFactory(this, 1), new ActivityBindingFactory(this, 3));
    public final k_2 adapter = new k_2(new ValueProducer(this, 7));
    public final g_2 importLauncher;
    public final g_2 exportLauncher;

    /**
     * Both launchers are created during construction, so they exist before any menu item can use
     * them. Handler 0 receives import results and handler 1 receives export results.
     */
    public HighlightRuleActivity() {
        super(63);
        ResultContract p = new ResultContract();
        ExportResultHandler handler = new ExportResultHandler(this, 0);
        importLauncher = (g_2) Q(handler, p);
        ResultContract p2 = new ResultContract();
        ExportResultHandler handler2 = new ExportResultHandler(this, 1);
        exportLauncher = (g_2) Q(handler2, p2);
    }

    @Override
    public final HighlightRuleBinding getBinding() {
        return (HighlightRuleBinding) binding.getValue();
    }

    public final HighlightRuleViewModel getViewModel() {
        return (HighlightRuleViewModel) viewModel.getValue();
    }

    public final HighlightRuleAdapter getAdapter() {
        return (HighlightRuleAdapter) adapter.getValue();
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        FastScrollRecyclerView recyclerView = getBinding().recyclerView;
        int cachedColor = ColorCache.color;
        ImageUtils.applyEdgeEffectColor(recyclerView, ThemeResolver.primaryColor(this));
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(1));
        getBinding().recyclerView.setAdapter(getAdapter());
        // Dragging is switched on before the helper is attached to the list further down.
        ScrollLinker helper = new ScrollLinker(getAdapter());
        helper.dragEnabled = true;
        FastScroller2 fastScroller = new FastScroller2(getAdapter().dragCallback);
        fastScroller.setEdgeMargins(16, 50);
        fastScroller.attachTo(getBinding().recyclerView);
        fastScroller.onLayout();
        new b0_2(helper).i(getBinding().recyclerView);
        int string = R.string.delete;
        getBinding().selectActionBar.setMainActionText(string);
        // The replace-rule selection menu is reused here with its group items hidden. Each lookup
        // is null-checked, so a menu without those items is left unchanged.
        Menu menu = getBinding().selectActionBar.inflateMenu(R.menu.replace_rule_sel);
        if (menu != null) {
            MenuBuilder menuBuilder = (MenuBuilder) menu;
            MenuItem menuItem = menuBuilder.findItem(R.id.menu_add_group);
            if (menuItem != null) {
                menuItem.setVisible(false);
            }
            MenuItem menuItem2 = menuBuilder.findItem(R.id.menu_remove_group);
            if (menuItem2 != null) {
                menuItem2.setVisible(false);
            }
        }
        getBinding().selectActionBar.setOnMenuItemClickListener(this);
        getBinding().selectActionBar.setCallBack(this);
        tq.b0_2.B(x0_2.e(this), null, null, new RunLoop(this, null, 18), 3);
    }

    @Override
    public final boolean onCreateMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.highlight_rule, menu);
        return super.onCreateMenu(menu);
    }

    @Override
    public final boolean onMenuSelected(MenuItem item) {
        // Opens the rule editor dialog to add a rule.
        if (item.getItemId() == R.id.menu_add_highlight_rule) {
            FragmentUtils.showDialog(this, SubtitleParserFactory.newSearchDialog(RuleEditDialog.Companion, "", null, null, 14));
            return true;
        }
        if (item.getItemId() == R.id.menu_import_local) {
            HandleFileInput contract = new HandleFileInput(5);
            importLauncher.a(contract);
            return true;
        }
        // Exports every rule currently in the list. If the list is empty, a toast is shown and the
        // launcher is not started.
        if (item.getItemId() == R.id.menu_export_all) {
            List rules = o_2.L0(getAdapter().items);
            if (rules.isEmpty()) {
                ToastUtils.showToast(this, R.string.highlight_rule_empty);
                return true;
            }
            DispatchFunction input2 = new DispatchFunction(rules, 25);
            exportLauncher.a(input2);
            return true;
        }
        return super.onMenuSelected(item);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The selection is read once and shared by all actions. SelectionUpdate gets true for
        // enable and top, false for disable and bottom. The last argument is 0 for the
        // enable/disable pair and 1 for the top/bottom pair.
        ArrayList arrayList = getAdapter().getSelectedRules();
        int id = item.getItemId();
        if (id == R.id.menu_enable_selection) {
            SessionJob coroutine = BaseViewModel.execute(getViewModel(), null, null, null, new SelectionUpdate(arrayList, true, null, 0), 31);
            RssSuspendLambda suspendCode = new RssSuspendLambda(3, null, 7);
            coroutine.onStart = new ErrorHandler(null, 29, suspendCode);
            return true;
        } else if (id == R.id.menu_disable_selection) {
            SessionJob coroutine = BaseViewModel.execute(getViewModel(), null, null, null, new SelectionUpdate(arrayList, false, null, 0), 31);
            RssSuspendLambda suspendCode = new RssSuspendLambda(3, null, 8);
            coroutine.onStart = new ErrorHandler(null, 29, suspendCode);
            return true;
        } else if (id == R.id.menu_top_sel) {
            SessionJob coroutine = BaseViewModel.execute(getViewModel(), null, null, null, new SelectionUpdate(arrayList, true, null, 1), 31);
            RssSuspendLambda suspendCode = new RssSuspendLambda(3, null, 9);
            coroutine.onStart = new ErrorHandler(null, 29, suspendCode);
            return true;
        } else if (id == R.id.menu_bottom_sel) {
            SessionJob coroutine = BaseViewModel.execute(getViewModel(), null, null, null, new SelectionUpdate(arrayList, false, null, 1), 31);
            RssSuspendLambda suspendCode = new RssSuspendLambda(3, null, 10);
            coroutine.onStart = new ErrorHandler(null, 29, suspendCode);
            return true;
        } else {
            // Any other id is still consumed (returns true). Exporting an empty selection only
            // shows a toast.
            if (id == R.id.menu_export_selection) {
                if (arrayList.isEmpty()) {
                    ToastUtils.showToast(this, R.string.highlight_rule_empty);
                    return true;
                }
                DispatchFunction input3 = new DispatchFunction(arrayList, 25);
                exportLauncher.a(input3);
            }
            return true;
        }
    }

    @Override
    public final void showDeleteConfirm() {
        AlertBuilder builder = new AlertBuilder(this);
        builder.setTitle(R.string.highlight_rule);
        builder.setMessage(R.string.sure_del);
        builder.noButton(null);
        builder.yesButton(new DispatchFunction(this, 26));
        builder.show();
    }

    @Override
    public final void onResume() {
        super.onResume();
        getAdapter().visible = true;
    }

    @Override
    public final void onPause() {
        getAdapter().updateVisible(false);
        super.onPause();
    }

    @Override
    public final void onClearSelection() {
        getAdapter().selectAll();
    }

    @Override
    public final void setSelectAll(boolean all) {
        HighlightRuleAdapter adapter = getAdapter();
        if (all) {
            AbstractCollection selected = adapter.selectedUuids;
            Iterable selected2 = o_2.L0(adapter.items);
            int size = 10;
            ArrayList it = new ArrayList(q_2.a0(selected2, size));
            for (Object item : selected2) {
                it.add(((HighlightRule) item).getUuid());
            }
            selected.addAll(it);
            int count = adapter.c();
            Bundle changePayload = new Bundle();
            changePayload.putBoolean("selected", true);
            adapter.j(0, count, changePayload);
            adapter.activity.updateSelectionCount();
        } else {
            adapter.selectAll();
        }
    }

    /**
     * The varargs array is copied, so the save job never shares the caller's array.
     */
    public final void upsertRules(HighlightRule... items) {
        Object[] array = Arrays.copyOf(items, items.length);
        SessionJob coroutine = BaseViewModel.execute(getViewModel(), null, null, null, new SaveRulesContinuation((HighlightRule[]) array, null, 1), 31);
        RssSuspendLambda suspendCode = new RssSuspendLambda(3, null, 13);
        coroutine.onStart = new ErrorHandler(null, 29, suspendCode);
    }

    /**
     * The bar shows the selected count against the adapter's item count, for example 3 of 12.
     */
    public final void updateSelectionCount() {
        getBinding().selectActionBar.updateSelection(getAdapter().getSelectedRules().size(), getAdapter().c());
    }
}
