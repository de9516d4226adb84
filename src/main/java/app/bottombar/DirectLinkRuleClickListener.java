package app.bottombar;

import android.view.View;

import app.book.coroutine.PreferenceSaver;
import app.book.coroutine.JsonUtils;
import app.callback.ErrorHandler;
import app.dialog.DialogLambda;
import app.lambda.DirectLinkLambda;
import app.session.SessionJob;
import base.BaseDialogFragment;

import io.legado.app.help.DirectLinkUpload;

/**
 * Shared by the direct link rule buttons. Action 0 calls dismiss(), 1 runs the rule in the background,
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
                dialog.dismiss();
                break;
            case 1: {
                DirectLinkUpload.Rule rule = dialog.getRule();
                // When getRule() returns null the click does nothing: no job starts and no
                // callbacks are attached.
                if (rule != null) {
                    SessionJob job = BaseDialogFragment.execute(dialog, new DirectLinkLambda(rule, null, 4));
                    DialogLambda successLambda = new DialogLambda(dialog, null, 24);
                    job.onStart = new ErrorHandler(null, successLambda);
                    DialogLambda errorLambda = new DialogLambda(dialog, null, 25);
                    job.onStop = new ErrorHandler(null, errorLambda);
                }
                break;
            }
            default: {
                DirectLinkUpload.Rule rule = dialog.getRule();
                if (rule != null) {
                    // Stored as Gson JSON under "directLinkUploadRule.json". dismiss() runs only after
                    // put returns, and never when the rule is null.
                    PreferenceSaver.get().put("directLinkUploadRule.json", JsonUtils.prettyMapper().toJson(rule));
                    dialog.dismiss();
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
