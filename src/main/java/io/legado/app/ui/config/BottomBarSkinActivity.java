/*
 * Screen that lists bottom-bar skins in a grid, lets the user pick a file to import through the
 * options menu, and reruns a skin reload coroutine each time it resumes. The view binding and both
 * adapters are created lazily on first access, and onActivityCreated sizes the grid from the
 * screen width before attaching the skin adapter. Two file-result launchers are registered in the
 * constructor and answered by SkinResultCallback instances. onResume keeps at most one reload job
 * alive by cancelling the previous one before launching a new SkinReloadJob in the lifecycle
 * scope.
 */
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

import androidx.lifecycle.LifecycleOwnerKt;

import base.BaseActivity;

import com.shp.novelassistant.R;

import androidx.activity.result.ActivityResultLauncher;

import androidx.viewbinding.ViewBinding;

import java.util.HashMap;

import databinding.BottomBarSkinBinding;

import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.ranges.RangesKt;

import app.bottombar.SkinResultCallback;

import result.FileResultContract;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import skin.SkinReloadJob;

public final class BottomBarSkinActivity extends BaseActivity {
    /**
     * Most recent reload coroutine started by onResume; null until the first resume.
     */
    public Job importJob;
    /**
     * SYNCHRONIZED mode ensures only one binding instance is ever created, even if first accessed
     * from several threads.
     */
    public final Lazy binding;
    public final Lazy skinAdapter;
    public final Lazy sideAdapter;
    public final HashMap extras;
    public final ActivityResultLauncher importLauncher;
    public final ActivityResultLauncher exportLauncher;

    public BottomBarSkinActivity() {
        super(63);
        BindingFactory bindingFactory = new BindingFactory(this, 7);
        this.binding = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, bindingFactory);
        LazyFactory lazyFactory = new LazyFactory(this, 19);
        this.skinAdapter = LazyKt.lazy(lazyFactory);
        ValueFactory sideFactory = new ValueFactory(29);
        this.sideAdapter = LazyKt.lazy(sideFactory);
        this.extras = new HashMap<>();

        // Registration happens during construction because the Activity Result API requires
        // launchers to be registered before the activity reaches STARTED.
        FileResultContract importContract = new FileResultContract();
        this.importLauncher = this.registerForActivityResult(importContract, new SkinResultCallback(this, 0));
        FileResultContract exportContract = new FileResultContract();
        this.exportLauncher = this.registerForActivityResult(exportContract, new SkinResultCallback(this, 1));
    }

    @Override
    public final ViewBinding getBinding() {
        return ((BottomBarSkinBinding) this.binding.getValue());
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        // One column per 160dp of screen width, kept between 1 and 4.
        int columns = RangesKt.coerceIn((this.getResources().getConfiguration().screenWidthDp / 160), 1, 4);
        // For example, 400dp gives 2 columns, 800dp gives 5, which is clamped to 4, and 120dp
        // gives 0, which is raised to 1.
        Lazy binding = this.binding;
        ((BottomBarSkinBinding) binding.getValue()).recyclerView.setLayoutManager(new GridLayoutManager(this, columns));
        ((BottomBarSkinBinding) binding.getValue()).recyclerView.setAdapter((BottomBarSkinAdapter) this.skinAdapter.getValue());
        // The list is made visible only after its layout manager and adapter are in place.
        utils.ViewExtensions.visible(((BottomBarSkinBinding) binding.getValue()).recyclerView, true);
    }

    @Override
    public final boolean onCompatCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.bottom_bar_skin, menu);
        return super.onCompatCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onCompatOptionsItemSelected(MenuItem item) {
        // Only the import item is handled here; every item, including import, still goes on to the
        // superclass handler.
        if (item.getItemId() == R.id.menu_import) {
            DispatchFunction dispatchFunction = new DispatchFunction(this, 0);
            // The DispatchFunction is passed as the launcher's input to the file contract.
            this.importLauncher.launch(dispatchFunction);
        }
        return super.onCompatOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Cancel the previous job before launching a new one in the lifecycle scope.
        Job importJob = this.importJob;
        if (importJob != null) {
            importJob.cancel(null);
        }
        // Launching in the lifecycle scope ties the job to this activity, so it is cancelled
        // automatically when the activity is destroyed.
        this.importJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SkinReloadJob(this, null, 15));
    }

    public static final int DEFAULT_FLAGS = 0;
}
