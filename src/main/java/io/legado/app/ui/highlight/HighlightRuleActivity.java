/*
 * Hosts the screen that lists highlight rules and lets the user add, import, export, reorder and
 * run bulk actions on them. The binding, view model and adapter are built lazily on first use
 * through their getters. onActivityCreated wires the list, drag support, fast scroller and
 * selection action bar, then launches a coroutine on the lifecycle scope. Menu handlers open the
 * edit dialog, start one of the two file launchers registered in the constructor, or run a
 * view-model task and attach an ErrorHandler to the returned job. The adapter's items and selected
 * uuids are the state that the menu handlers, select-all and the selection counter all read.
 */
package io.legado.app.ui.highlight;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.ItemTouchHelper;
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
import app.book.coroutine.ToastUtils;

import app.bottombar.DispatchFunction;

import app.mcp.client.ValueProducer;

import app.rss.RssSuspendLambda;

import app.session.SessionJob;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import base.BaseActivity;
import base.BaseViewModel;

import app.alert.AlertBuilder;

import com.shp.novelassistant.R;


import io.legado.app.data.entities.HighlightRule;
import io.legado.app.ui.widget.SelectActionBar;
import io.legado.app.ui.widget.recycler.scroller.FastScrollRecyclerView;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.databinding.ActivityHighlightRuleBinding;

import app.callback.ErrorHandler;

import result.FileResultContract;

import files.HandleFileInput;

import rules.HighlightRuleEditDialog;

import theme.ColorCache;

import app.theme.ThemeResolver;

import loop.RunLoop;

import utils.ViewExtensions;

public final class HighlightRuleActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener, SelectActionBar.CallBack {

    public static final int defaultIndex = 0;
    /**
     * Built on the first getBinding call; SYNCHRONIZED mode makes concurrent first calls share a
     * single instance.
     */
    public final Lazy binding = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ActivityBindingFactory(this, 0));
    /**
     * Nothing is resolved at construction; the factories are consulted when getViewModel is first
     * called.
     */
    public final ViewModelLazy viewModel = new ViewModelLazy(JvmClassMappingKt.getKotlinClass(HighlightRuleViewModel.class), new ActivityBindingFactory(this, 2), new ActivityBindingFactory(this, 1), new ActivityBindingFactory(this, 3));
    /**
     * Kotlin's lazy without a mode argument is also synchronized, so the adapter is created once
     * on first getAdapter call.
     */
    public final Lazy adapter = LazyKt.lazy(new ValueProducer(this, 7));
    public final ActivityResultLauncher importLauncher;
    public final ActivityResultLauncher exportLauncher;

    /**
     * Both launchers are registered here because registerForActivityResult must be called before
     * the activity is started; registering later in a click handler would throw.
     */
    public HighlightRuleActivity() {
        super(63);
        FileResultContract p = new FileResultContract();
        ExportResultHandler handler = new ExportResultHandler(this, 0);
        // Each launcher gets its own handler instance, told apart by the second constructor
        // argument, so import and export results are handled separately.
        importLauncher = registerForActivityResult(p, handler);
        FileResultContract p2 = new FileResultContract();
        ExportResultHandler handler2 = new ExportResultHandler(this, 1);
        exportLauncher = registerForActivityResult(p2, handler2);
    }

    @Override
    public final ActivityHighlightRuleBinding getBinding() {
        return (ActivityHighlightRuleBinding) binding.getValue();
    }

    public final HighlightRuleViewModel getViewModel() {
        return (HighlightRuleViewModel) viewModel.getValue();
    }

    public final HighlightRuleAdapter getAdapter() {
        return (HighlightRuleAdapter) adapter.getValue();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // Order matters: the layout manager and adapter are set before the drag helper and fast
        // scroller attach, and the coroutine is launched last.
        FastScrollRecyclerView recyclerView = getBinding().recyclerView;
        int cachedColor = ColorCache.generation;
        ViewExtensions.setEdgeEffectColor(recyclerView, ThemeResolver.primaryColor(this));
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().recyclerView.setAdapter(getAdapter());
        ScrollLinker helper = new ScrollLinker(getAdapter());
        // Without this flag set, the ItemTouchHelper attached below would not start drags from
        // this helper.
        helper.dragEnabled = true;
        FastScroller2 fastScroller = new FastScroller2(getAdapter().dragCallback);
        fastScroller.setEdgeMargins(16, 50);
        fastScroller.attachTo(getBinding().recyclerView);
        fastScroller.onLayout();
        new ItemTouchHelper(helper).attachToRecyclerView(getBinding().recyclerView);
        int string = R.string.delete;
        getBinding().selectActionBar.setMainActionText(string);
        // Reuses the replace-rule selection menu and hides its two group items; the null checks
        // let the menu or either item be absent without failing.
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
        // This activity receives the menu clicks through onMenuItemClick and the bar's callbacks
        // through showDeleteConfirm, setSelectAll and onClearSelection.
        getBinding().selectActionBar.setOnMenuItemClickListener(this);
        getBinding().selectActionBar.setCallBack(this);
        // The lifecycle scope cancels this coroutine when the activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RunLoop(this, null, 18));
    }

    @Override
    public final boolean onCompatCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.highlight_rule, menu);
        return super.onCompatCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onCompatOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add_highlight_rule) {
            // Opens the edit dialog with an empty first argument and no other data.
            FragmentUtils.showDialog(this, HighlightRuleEditDialog.newInstance("", null, null));
            return true;
        }
        if (item.getItemId() == R.id.menu_import_local) {
            HandleFileInput contract = new HandleFileInput(5);
            importLauncher.launch(contract);
            return true;
        }
        if (item.getItemId() == R.id.menu_export_all) {
            // Copies the adapter's items into a snapshot list; if there are none, a toast is shown
            // and no export starts, but the item is still reported as handled.
            List rules = CollectionsKt.toList(getAdapter().items);
            if (rules.isEmpty()) {
                ToastUtils.showToast(this, R.string.highlight_rule_empty);
                return true;
            }
            DispatchFunction input2 = new DispatchFunction(rules, 25);
            exportLauncher.launch(input2);
            return true;
        }
        // Any id not matched above falls through to the base class.
        return super.onCompatOptionsItemSelected(item);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The selection is read once before branching, so every action below works on the same
        // list.
        ArrayList arrayList = getAdapter().getSelectedRules();
        int id = item.getItemId();
        if (id == R.id.menu_enable_selection) {
            // The four bulk actions differ only in the boolean and final int passed to
            // SelectionUpdate and in the code given to RssSuspendLambda for the error handler.
            SessionJob coroutine = BaseViewModel.execute(getViewModel(), null, null, null, new SelectionUpdate(arrayList, true, null, 0), 31);
            RssSuspendLambda suspendCode = new RssSuspendLambda(3, null, 7);
            coroutine.onStart = new ErrorHandler(null, suspendCode);
            return true;
        } else if (id == R.id.menu_disable_selection) {
            SessionJob coroutine = BaseViewModel.execute(getViewModel(), null, null, null, new SelectionUpdate(arrayList, false, null, 0), 31);
            RssSuspendLambda suspendCode = new RssSuspendLambda(3, null, 8);
            coroutine.onStart = new ErrorHandler(null, suspendCode);
            return true;
        } else if (id == R.id.menu_top_sel) {
            SessionJob coroutine = BaseViewModel.execute(getViewModel(), null, null, null, new SelectionUpdate(arrayList, true, null, 1), 31);
            RssSuspendLambda suspendCode = new RssSuspendLambda(3, null, 9);
            coroutine.onStart = new ErrorHandler(null, suspendCode);
            return true;
        } else if (id == R.id.menu_bottom_sel) {
            SessionJob coroutine = BaseViewModel.execute(getViewModel(), null, null, null, new SelectionUpdate(arrayList, false, null, 1), 31);
            RssSuspendLambda suspendCode = new RssSuspendLambda(3, null, 10);
            coroutine.onStart = new ErrorHandler(null, suspendCode);
            return true;
        } else {
            // Exporting an empty selection only shows a toast.
            if (id == R.id.menu_export_selection) {
                if (arrayList.isEmpty()) {
                    ToastUtils.showToast(this, R.string.highlight_rule_empty);
                    return true;
                }
                DispatchFunction input3 = new DispatchFunction(arrayList, 25);
                exportLauncher.launch(input3);
            }
            // Returns true even for ids that matched nothing, so unknown items are consumed
            // without any action.
            return true;
        }
    }

    @Override
    public final void showDeleteConfirm() {
        AlertBuilder builder = new AlertBuilder(this);
        builder.setTitle(R.string.highlight_rule);
        builder.setMessage(R.string.sure_del);
        // The no button gets no handler; only the yes button runs the DispatchFunction.
        builder.noButton(null);
        builder.yesButton(new DispatchFunction(this, 26));
        builder.show();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Sets the field directly, while onPause goes through updateVisible(false).
        getAdapter().visible = true;
    }

    @Override
    public final void onPause() {
        // Runs before super.onPause so the adapter is told first.
        getAdapter().updateVisible(false);
        super.onPause();
    }

    @Override
    public final void onClearSelection() {
        getAdapter().revertSelection();
    }

    @Override
    public final void setSelectAll(boolean all) {
        // Selecting all adds the uuid of each current item to selectedUuids, then redraws every
        // row; deselecting hands off to revertSelection.
        HighlightRuleAdapter adapter = getAdapter();
        if (all) {
            AbstractCollection selected = adapter.selectedUuids;
            Iterable selected2 = CollectionsKt.toList(adapter.items);
            int size = 10;
            // The list comes from toList, so the capacity is the item count and the default of 10
            // is not used.
            ArrayList it = new ArrayList(CollectionsKt.collectionSizeOrDefault(selected2, size));
            for (Object item : selected2) {
                it.add(((HighlightRule) item).getUuid());
            }
            selected.addAll(it);
            int count = adapter.getItemCount();
            Bundle changePayload = new Bundle();
            changePayload.putBoolean("selected", true);
            // Passes a payload Bundle with selected=true over the whole range; with 5 rows this is
            // notifyItemRangeChanged(0, 5, payload), letting rows rebind partially.
            adapter.notifyItemRangeChanged(0, count, changePayload);
            // Goes through the adapter's back reference to refresh the bar's counter after the
            // change.
            adapter.activity.updateSelectionCount();
        } else {
            adapter.revertSelection();
        }
    }

    public final void upsertRules(HighlightRule... items) {
        // Copies the varargs array so the saving task holds its own array, independent of any
        // later change the caller makes to theirs.
        Object[] array = Arrays.copyOf(items, items.length);
        SessionJob coroutine = BaseViewModel.execute(getViewModel(), null, null, null, new SaveRulesContinuation((HighlightRule[]) array, null, 1), 31);
        RssSuspendLambda suspendCode = new RssSuspendLambda(3, null, 13);
        coroutine.onStart = new ErrorHandler(null, suspendCode);
    }

    public final void updateSelectionCount() {
        // Shows selected against total, for example 2 of 7 when two of seven rules are selected.
        getBinding().selectActionBar.updateSelection(getAdapter().getSelectedRules().size(), getAdapter().getItemCount());
    }
}
