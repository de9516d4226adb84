/*
 * Routes change-source dialog updates by variant. Variants 0 and 1 forget the dialog's
 * activeDialog or progressDialog when the passed DialogInterface is that same one. Variant 2
 * refreshes the toolbar menu and forwards a boolean toggle to the view model. Variant 3 redraws
 * every adapter row with a payload holding the current origin. Any other variant mirrors a loading
 * flag in the progress bar and the start/stop menu item.
 */
package app.book.fetch;

import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;
import app.book.coroutine.BatchDelayReporter;
import helper.MenuHelper;

import com.shp.novelassistant.R;

import io.legado.app.ui.widget.anima.RefreshProgressBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** 换源对话框的回调：对话框关闭、开关切换、来源变化和加载状态变化 */
public final class MenuUpdateAction implements Function1 {
    public final int variant;
    public final ChangeSourceDialog dialog;

    public MenuUpdateAction(ChangeSourceDialog dialog, int variant) {
        this.variant = variant;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object o) {
        ChangeSourceDialog dialog = this.dialog;
        switch (variant) {
            case 0: {
                DialogInterface di = (DialogInterface) o;
                // The identity check means a callback from a dialog that has since been replaced
                // leaves the newer reference alone.
                if (dialog.activeDialog == di) {
                    dialog.activeDialog = null;
                }
                return Unit.INSTANCE;
            }
            case 1: {
                DialogInterface di = (DialogInterface) o;
                if (dialog.progressDialog == di) {
                    dialog.progressDialog = null;
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // Unboxing a null argument here throws NullPointerException.
                boolean enabled = (Boolean) o;
                Menu menu = dialog.getBinding().toolbar.getMenu();
                MenuHelper.refresh(menu);
                dialog.getViewModel().onOptionChanged(enabled);
                return Unit.INSTANCE;
            }
            case 3: {
                RecyclerView.Adapter adapter = dialog.getAdapter();
                int count = dialog.getAdapter().getItemCount();
                BaseBundle bundle = new Bundle();
                bundle.putString("upCurSource", dialog.getCurrentOrigin());
                // A non-null payload lets the adapter's payload-aware bind receive an update
                // carrying upCurSource instead of a full rebind; with 12 rows it covers positions
                // 0 through 11.
                adapter.notifyItemRangeChanged(0, count, bundle);
                return Unit.INSTANCE;
            }
            default: {
                Boolean loading = (Boolean) o;
                RefreshProgressBar progressBar = dialog.getBinding().refreshProgressBar;
                progressBar.setAutoLoading(loading);
                // True shows the stop icon and title, and false shows the refresh ones; the item
                // may be missing from the menu, which is why both branches check for null.
                if (loading) {
                    MenuItem item = dialog.getBinding().toolbar.getMenu().findItem(R.id.menu_start_stop);
                    if (item != null) {
                        item.setIcon(R.drawable.ic_stop_black_24dp);
                        item.setTitle(R.string.stop);
                    }
                } else {
                    MenuItem item = dialog.getBinding().toolbar.getMenu().findItem(R.id.menu_start_stop);
                    if (item != null) {
                        item.setIcon(R.drawable.ic_refresh_black_24dp);
                        item.setTitle(R.string.refresh);
                    }
                }
                Menu menu = dialog.getBinding().toolbar.getMenu();
                BatchDelayReporter.applyTint(menu, dialog.requireContext(), false, 6);
                return Unit.INSTANCE;
            }
        }
    }
}
