package io.legado.app.ui.config;

import app.autotask.BindingFactory;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;

import app.factory.LazyFactory;

import app.bottombar.BottomBarSkinAdapter;
import app.bottombar.DispatchFunction;

import app.book.coroutine.ImageUtils;
import app.book.coroutine.ValueFactory;

import c3.x0_2;

import cj.BaseActivity;

import com.shp.novelassistant.R;

import h.g_2;

import h7.ViewBinding;

import java.util.HashMap;

import jj.BottomBarSkinBinding;

import kp.LazyThreadSafetyMode;
import kp.a_2;
import kp.Lazy;
import kp.k_2;

import app.bottombar.SkinResultCallback;

import om.ResultContract;

import tq.b0_2;
import tq.m1_2;
import tq.s1_2;

public final class BottomBarSkinActivity extends BaseActivity {
    public s1_2 importJob;
    public final Lazy binding;
    public final k_2 skinAdapter;
    public final k_2 sideAdapter;
    public final HashMap extras;
    public final g_2 importLauncher;
    public final g_2 exportLauncher;

    public BottomBarSkinActivity() {
        super(63);
        BindingFactory bindingFactory = new BindingFactory(this, 7);
        // SYNCHRONIZED mode builds the binding once, even if it is first read from several
        // threads, and every later read returns that same binding.
        this.binding = a_2.c(LazyThreadSafetyMode.SYNCHRONIZED, bindingFactory);
        LazyFactory lazyFactory = new LazyFactory(this, 19);
        this.skinAdapter = new k_2(lazyFactory);
        ValueFactory sideFactory = new ValueFactory(29);
        this.sideAdapter = new k_2(sideFactory);
        this.extras = new HashMap<>();

        ResultContract importContract = new ResultContract();
        this.importLauncher = (g_2) this.Q(new SkinResultCallback(this, 0), importContract);
        ResultContract exportContract = new ResultContract();
        this.exportLauncher = (g_2) this.Q(new SkinResultCallback(this, 1), exportContract);
    }

    @Override
    public final ViewBinding getViewBinding() {
        return ((BottomBarSkinBinding) this.binding.getValue());
    }

    @Override
    public final void setupViews(Bundle bundle) {
        // One column per 160dp of screen width, kept between 1 and 4.
        int columns = ct.g_2.d((this.getResources().getConfiguration().screenWidthDp / 160), 1, 4);
        // For example, 360dp gives 2 columns, 800dp gives 5 and is capped to 4, and 120dp gives 0
        // and is raised to 1.
        Lazy binding = this.binding;
        ((BottomBarSkinBinding) binding.getValue()).recyclerView.setLayoutManager(new GridLayoutManager(columns));
        ((BottomBarSkinBinding) binding.getValue()).recyclerView.setAdapter((BottomBarSkinAdapter) this.skinAdapter.getValue());
        ImageUtils.c(((BottomBarSkinBinding) binding.getValue()).recyclerView, true);
    }

    @Override
    public final boolean createMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.bottom_bar_skin, menu);
        return super.createMenu(menu);
    }

    @Override
    public final boolean handleMenuItem(MenuItem item) {
        if (item.getItemId() == R.id.menu_import) {
            DispatchFunction dispatchFunction = new DispatchFunction(this, 0);
            this.importLauncher.a(dispatchFunction);
        }
        // The import item still falls through to the base handler, whose result is returned for
        // every item.
        return super.handleMenuItem(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Cancel the previous job before launching a new one in the lifecycle scope.
        m1_2 importJob = this.importJob;
        if (importJob != null) {
            importJob.m(null);
        }
        // The new job is stored so the next onResume can cancel it, which leaves at most one of
        // these jobs running.
        this.importJob = b0_2.B(x0_2.e(this), null, null, new gn.CoroutineBlock(this, null, 15), 3);
    }

    public static final int DEFAULT_FLAGS = 0;
}
