/*
 * Handles the result of a file-picker activity for the speak-engine dialog, and the action code
 * chooses the branch. Action 0 opens an ImportDialog on the returned uri. Any other action shows
 * an export-success alert whose body ModelActionHandler builds. A result with a null uri does
 * nothing in either branch.
 */
package ui;

import android.net.Uri;

import com.shp.novelassistant.R;

import contract.FileResult;
import androidx.activity.result.ActivityResultCallback;
import importer.ImportDialog;
import prompts.AlertExtensions;
import app.book.coroutine.BatchDelayReporter;

public final class ExportResultCallback implements ActivityResultCallback<FileResult> {
    public final int action;

    public final SpeakEngineDialog host;

    public ExportResultCallback(SpeakEngineDialog speakEngineDialog, int i) {
        this.action = i;
        this.host = speakEngineDialog;
    }

    @Override
    public final void onActivityResult(FileResult obj) {
        int i = this.action;
        SpeakEngineDialog speakEngineDialog = this.host;
        switch (i) {
            case 0:
                obj.getClass();
                Uri uri = obj.uri;
                // obj itself must be non-null, because getClass() above throws otherwise; a null
                // uri just falls through to break.
                if (uri != null) {
                    String string = uri.toString();
                    string.getClass();
                    BatchDelayReporter.showDialogFragment(speakEngineDialog, new ImportDialog(string, false));
                    break;
                }
                break;
            default:
                obj.getClass();
                Uri uri2 = obj.uri;
                if (uri2 != null) {
                    String string2 = uri2.toString();
                    string2.getClass();
                    Integer numValueOf = Integer.valueOf(R.string.export_success);
                    // This two-argument constructor sets action 0, which fills the alert with this
                    // path and a button that copies it on OK.
                    ModelActionHandler modelActionHandler = new ModelActionHandler(string2, speakEngineDialog);
                    AlertExtensions.alert(speakEngineDialog.requireActivity(), numValueOf, null, modelActionHandler);
                    break;
                }
                break;
        }
    }
}
