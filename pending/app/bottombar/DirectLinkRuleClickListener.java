package app.bottombar;

import android.view.View;

import app.book.coroutine.FileStreamsCompanion;
import app.book.coroutine.JsonUtils;
import app.callback.CoroutineCallback;
import app.dialog.DialogLambda;
import app.lambda.DirectLinkLambda;
import app.session.SessionJob;
import app.ui.base.BaseDialogFragment;

import io.legado.app.help.DirectLinkUpload$Rule;

/**
 * Shared by the direct link rule buttons. Action 0 calls C0, 1 runs the rule in the background,
 * and any other value stores it.
 */
public final class DirectLinkRuleClickListener implements View.OnClickListener {
    public final DirectLinkRuleConfigDialog dialog;
    public final int action;

    @Override
    public final void onClick(View v) {
        DirectLinkRuleConfigDialog dialog = this.dialog;
        switch (action) {
            case 0:
                dialog.C0(false, false);
                break;
            case 1: {
                DirectLinkUpload$Rule rule = dialog.getRule();
                // When getRule() returns null the click does nothing: no job starts and no
                // callbacks are attached.
                if (rule != null) {
                    SessionJob job = BaseDialogFragment.execute(dialog, new DirectLinkLambda(rule, null, 4));
                    DialogLambda successLambda = new DialogLambda(dialog, null, 24);
                    job.success = new CoroutineCallback(null, 29, successLambda);
                    DialogLambda errorLambda = new DialogLambda(dialog, null, 25);
                    job.error = new CoroutineCallback(null, 29, errorLambda);
                }
                break;
            }
            default: {
                DirectLinkUpload$Rule rule = dialog.getRule();
                if (rule != null) {
                    // Stored as Gson JSON under "directLinkUploadRule.json". C0 runs only after
                    // put returns, and never when the rule is null.
                    FileStreamsCompanion.getDefault(7, null).put("directLinkUploadRule.json", JsonUtils.getGson().toJson(rule));
                    dialog.C0(false, false);
                }
                break;
            }
        }
    }

    public DirectLinkRuleClickListener(DirectLinkRuleConfigDialog dialog, int i) {
        action = i;
        this.dialog = dialog;
    }
}
