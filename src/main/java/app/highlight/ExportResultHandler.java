/*
 * Handles the result of a file-picking activity for the highlight rule screen, chosen by kind.
 * Kind 0 opens a SaveRequest for the returned URI, and any other kind shows an export success
 * toast. A null URI does nothing in either case.
 */
package app.highlight;

import android.net.Uri;

import app.book.coroutine.FragmentUtils;
import app.book.coroutine.ToastUtils;
import contract.FileResult;
import app.request.SaveRequest;

import com.shp.novelassistant.R;

import io.legado.app.ui.highlight.HighlightRuleActivity;

import java.util.Objects;

public final class ExportResultHandler implements androidx.activity.result.ActivityResultCallback {
    public final int kind;
    public final HighlightRuleActivity activity;

    public ExportResultHandler(HighlightRuleActivity highlightRuleActivity, int kind) {
        this.kind = kind;
        this.activity = highlightRuleActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int kind = this.kind;
        HighlightRuleActivity highlightRuleActivity = this.activity;
        FileResult exportResult = (FileResult) obj;
        switch (kind) {
            case 0: {
                int index = HighlightRuleActivity.defaultIndex;
                // getClass() makes a null result fail here with a NullPointerException before the
                // URI is read.
                exportResult.getClass();

                Uri uri = exportResult.uri;
                if (uri != null) {
                    // Only a chosen URI leads to a save request; a cancelled pick leaves uri null
                    // and falls through.
                    FragmentUtils.open(highlightRuleActivity, new SaveRequest(Objects.requireNonNull(uri.toString()), false));
                    return;
                }
                return;
            }
            default: {
                int index = HighlightRuleActivity.defaultIndex;
                exportResult.getClass();
                if (exportResult.uri != null) {
                    ToastUtils.toast(highlightRuleActivity, R.string.export_success);
                    return;
                }
                return;
            }
        }
    }
}
