/*
 * Receives a FileResult from an activity result for AutoTaskActivity and acts on its uri by kind.
 * Kind 0 opens an AutoTaskImportDialog for the uri's string. Other kinds show an export-success
 * alert whose body AutoTaskPathDialog kind 0 fills with that string. A null uri does nothing in
 * either case.
 */
package app.autotask;

import prompts.AlertExtensions;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import app.book.coroutine.FragmentUtils;

import com.shp.novelassistant.R;

import contract.FileResult;

import io.legado.app.ui.autoTask.AutoTaskActivity;

public final class AutoTaskExportCallback implements ActivityResultCallback {
    public final int kind;

    public AutoTaskExportCallback(AutoTaskActivity activity, int r) {
        this.kind = r;
        this.activity = activity;
    }

    @Override // ActivityResultCallback
    public final void onActivityResult(Object obj) {
        AutoTaskActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                FileResult result = (FileResult) obj;
                result.getClass();
                Uri uri = result.uri;
                // The string form of the uri is passed on, not the Uri itself, so the import
                // dialog takes it the same way AutoTaskInputHandler passes a typed path.
                if (uri != null) {
                    String uri2 = uri.toString();
                    uri2.getClass();
                    FragmentUtils.showDialog(activity, new AutoTaskImportDialog(uri2, false));
                    break;
                }
                break;
            default:
                FileResult result2 = (FileResult) obj;
                result2.getClass();
                Uri uri3 = result2.uri;
                if (uri3 != null) {
                    String it = uri3.toString();
                    it.getClass();
                    AlertExtensions.alert(activity, R.string.export_success, null, new AutoTaskPathDialog(it, activity));
                    break;
                }
                break;
        }
    }
    public final AutoTaskActivity activity;
}
