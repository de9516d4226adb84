package app.autotask;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 creates the rule adapter. Any other kind is the import-finished step: dismiss and drop
 * the progress dialog, then call dismiss().
 */
public final class AutoTaskFragmentAction implements Function0 {
    public final int kind;

    public AutoTaskFragmentAction(AutoTaskImportDialog fragment, int r) {
        this.kind = r;
        this.fragment = fragment;
    }

    @Override // Function0
    public final Object invoke() {
        AutoTaskImportDialog autoTaskImportDialog = this.fragment;
        switch (this.kind) {
            case 0:
                return new AutoTaskRuleAdapter(autoTaskImportDialog, autoTaskImportDialog.requireContext());
            default:
                Dialog dialog = autoTaskImportDialog.progressDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                autoTaskImportDialog.progressDialog = null;
                autoTaskImportDialog.dismiss();
                return Unit.INSTANCE;
        }
    }
    public final AutoTaskImportDialog fragment;
}
