package io.legado.app.ui.config;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedDispatcherKt;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import com.shp.novelassistant.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import activity.SkinFileUtils;
import app.book.coroutine.ToastUtils;
import app.bottombar.BottomBarSkinAssignCallback;
import app.bottombar.SkinAssignViewModel;
import app.skin.SkinAssignLoadLambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.FilesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Assigns a staged bottom-bar skin (opened by the skin screen's import and edit). Extras: "name"
 * (suggested skin name), "sessionId" (the staged folder, owned by this screen from then on) and,
 * when editing, "editName" (the installed skin being edited). The screen shows the staged images
 * and a name; saving installs the staged folder under that name (replacing editName). A staged
 * folder that was not taken over (resultDelivered) is removed when the screen finishes.
 */
public class BottomBarSkinAssignActivity extends AppCompatActivity {
    public String skinName;
    public String editName;
    public String sessionId;
    public boolean resultDelivered;
    /** The bundle the screen loads from: its saved state, or its extras at first start. */
    public Bundle savedState;
    /** The staged images shown, in name order. */
    public final List<File> items = new ArrayList<>();
    /** Side of a preview, in pixels. */
    public int thumbnailSize;
    public EditText nameView;
    private LinearLayout previewView;
    private SkinAssignViewModel viewModel;

    public SkinAssignViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(SkinAssignViewModel.class);
        }
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skinName = getIntent().getStringExtra("name");
        editName = getIntent().getStringExtra("editName");
        sessionId = getIntent().getStringExtra("sessionId");
        if (skinName != null && !skinName.isEmpty()) {
            setTitle(skinName);
        }
        // nothing staged (or already cleaned up): nothing to assign
        if (SkinFileUtils.stagedFile(sessionId) == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_bottom_bar_skin_assign);
        nameView = findViewById(R.id.et_name);
        previewView = findViewById(R.id.ll_preview);
        thumbnailSize = (int) (64 * getResources().getDisplayMetrics().density);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Back closes the screen unless a save is running; the result closes it after a save.
        OnBackPressedDispatcherKt.addCallback(getOnBackPressedDispatcher(), this, true,
                new BottomBarSkinAssignCallback(this, 0));
        BottomBarSkinAssignCallback resultCallback = new BottomBarSkinAssignCallback(this, 2);
        getViewModel().resultLiveData.observe(this, resultCallback::invoke);
        savedState = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new SkinAssignLoadLambda(this, savedState, null));
    }

    /** Shows the staged images' previews; items become the images shown. */
    public void showPreviews(Map<File, Bitmap> previews) {
        items.clear();
        items.addAll(previews.keySet());
        previewView.removeAllViews();
        int margin = thumbnailSize / 8;
        for (Bitmap bitmap : previews.values()) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setImageBitmap(bitmap);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
            params.setMarginEnd(margin);
            previewView.addView(image, params);
        }
    }

    /** Installs the staged skin under the entered name; a refused name only toasts. */
    public void save() {
        SkinAssignViewModel model = getViewModel();
        if (model.isBusy) {
            return;
        }
        String name = nameView.getText().toString().trim();
        if (!SkinFileUtils.isSafeName(name)) {
            ToastUtils.toastRes(this, R.string.bottom_bar_skin_name_invalid);
            return;
        }
        // Another installed skin keeps its name; the edited one may keep or change it.
        if (!name.equals(editName) && SkinFileUtils.findSkinDir(name) != null) {
            ToastUtils.toastRes(this, R.string.bottom_bar_skin_exists);
            return;
        }
        model.save(sessionId, name, editName);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bottom_bar_skin_assign, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            save();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            // Up goes through the back dispatcher, so a running save keeps the screen open.
            new BottomBarSkinAssignCallback(this, 1).invoke(item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("sessionId", sessionId);
        if (nameView != null) {
            outState.putString("name", nameView.getText().toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && !resultDelivered) {
            File staged = SkinFileUtils.stagedFile(sessionId);
            if (staged != null) {
                FilesKt.deleteRecursively(staged);
            }
        }
    }
}
