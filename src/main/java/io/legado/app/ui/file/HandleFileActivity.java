package io.legado.app.ui.file;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBinding;

import app.bottombar.TaskCoroutine;
import base.BaseActivity;
import files.FileConstants;
import java.io.File;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The file chooser host: shows the in-app file picker (files.FileConstants, picking a file) for
 * the extensions the intent allows ("allowExtensions", all when none) and returns the picked
 * file's uri as the result's data; leaving the picker without a pick cancels.
 */
public final class HandleFileActivity extends BaseActivity {
    private FrameLayout root;
    private boolean picked;

    @Override
    public ViewBinding getBinding() {
        if (root == null) {
            root = new FrameLayout(this);
        }
        FrameLayout view = root;
        return () -> view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        FragmentManager manager = getSupportFragmentManager();
        manager.setFragmentResultListener(FileConstants.REQUEST_KEY, this, (key, result) -> {
            picked = true;
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(new File(result.getString(FileConstants.KEY_PATH)))));
            finish();
        });
        manager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment fragment) {
                if (fragment instanceof FileConstants && !picked && !isChangingConfigurations()) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        }, false);
        if (savedInstanceState == null) {
            String[] allowExtensions = getIntent().getStringArrayExtra("allowExtensions");
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (Function2) new TaskCoroutine(this, allowExtensions != null ? allowExtensions : new String[0], null, 13));
        }
    }
}
