/*
 * Delivers a background result to the views of the auto-task import dialog. One path clears any
 * progress dialog, hides the loader and shows a message. The other path hides the loader and then
 * either fills the rule list and enables the OK and select buttons or, when the count is not
 * positive, shows a wrong-format message.
 */
package app.autotask;

import android.app.Dialog;
import android.widget.TextView;

import com.shp.novelassistant.R;

import utils.ViewExtensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * With kind 0 the result is a message String. With any other kind it is an Integer count. Both
 * paths return Unit.INSTANCE.
 */
public final class DialogResultCallback implements Function1 {
    public final int kind;
    public final AutoTaskImportDialog fragment;

    public DialogResultCallback(AutoTaskImportDialog autoTaskImportDialog, int kind) {
        this.kind = kind;
        this.fragment = autoTaskImportDialog;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object result) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        AutoTaskImportDialog autoTaskImportDialog = this.fragment;
        switch (kind) {
            case 0:
                String message = (String) result;
                Dialog dialog = autoTaskImportDialog.progressDialog;
                // progressDialog may already be null; setting it to null afterwards keeps a later
                // call from dismissing it a second time.
                if (dialog != null) {
                    dialog.dismiss();
                }
                autoTaskImportDialog.progressDialog = null;
                autoTaskImportDialog.getBinding2().loading.hide();
                TextView textView = autoTaskImportDialog.getBinding2().messageView;
                textView.setText(message);
                ViewExtensions.visible(textView);
                return unit;
            default:
                // A null count would throw NullPointerException when intValue unboxes it.
                Integer count = (Integer) result;
                autoTaskImportDialog.getBinding2().loading.hide();
                // A count of 0 or less shows the error, and the OK and select buttons keep
                // whatever enabled state they had.
                if (count.intValue() > 0) {
                    ((AutoTaskRuleAdapter) autoTaskImportDialog.adapterLazy.getValue()).setItems(autoTaskImportDialog.getViewModel().items);
                    autoTaskImportDialog.getBinding2().okButton.setEnabled(true);
                    autoTaskImportDialog.getBinding2().selectButton.setEnabled(true);
                    autoTaskImportDialog.updateSelectionCount();
                } else {
                    TextView messageView = autoTaskImportDialog.getBinding2().messageView;
                    messageView.setText(R.string.wrong_format);
                    ViewExtensions.visible(messageView);
                }
                return unit;
        }
    }
}
