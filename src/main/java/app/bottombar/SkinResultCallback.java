package app.bottombar;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import app.book.coroutine.BookCoroutine;
import app.book.coroutine.ToastUtils;

import com.shp.novelassistant.R;

import contract.FileResult;

import io.legado.app.ui.config.BottomBarSkinActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Results of the skin screen's two file launchers. Kind 0 gets the picked skin (a zip of images
 * as exported, or a folder of images): BookCoroutine 5 stages it and opens the assign screen. Any
 * other kind gets the file an export was written to. No uri means nothing was picked or written.
 */
public final class SkinResultCallback implements ActivityResultCallback<FileResult> {
    public final BottomBarSkinActivity activity;
    public final int kind;

    public SkinResultCallback(BottomBarSkinActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(FileResult result) {
        Uri uri = result.uri;
        if (uri == null) {
            return;
        }
        if (kind == 0) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, (Function2) new BookCoroutine(5, null, null, activity, uri));
            return;
        }
        ToastUtils.showToast(activity, R.string.export_success);
    }
}
