/*
 * Handles the OK press of a name prompt opened from ReadStyleDialog, in one of two ways picked by
 * actionKind. Kind 0 renames the current read style at once: it sets the dialog's style name label
 * and the current ReadBookConfig entry. Any other kind saves the style under the typed name
 * through a SaveStyleTask job on the dialog, with a ReadStyleLambda attached as the job's onStop
 * handler.
 */
package ui;

import android.content.DialogInterface;
import android.text.Editable;

import base.BaseDialogFragment;
import databinding.DialogEditTextBinding;
import io.legado.app.help.config.ReadBookConfig;
import io.legado.app.ui.widget.text.AutoCompleteTextView;
import app.session.SessionJob;
import app.callback.ErrorHandler;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class NameInputDialogAction implements Function1 {
    /**
     * 0 picks the rename path; every other value picks the save path.
     */
    public final int actionKind;
    public final DialogEditTextBinding editText;
    public final ReadStyleDialog owner;

    public NameInputDialogAction(DialogEditTextBinding editText, ReadStyleDialog owner, int actionKind) {
        this.actionKind = actionKind;
        this.editText = editText;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object dialog) {
        Editable text;
        String name;
        Unit unit = Unit.INSTANCE;
        ReadStyleDialog owner = this.owner;
        DialogEditTextBinding editText = this.editText;
        DialogInterface dialogInterface = (DialogInterface) dialog;
        switch (this.actionKind) {
            case 0: {
                dialogInterface.getClass();
                text = ((AutoCompleteTextView) editText.editView).getText();
                // A null Editable skips the rename, leaving both the label and the config name
                // unchanged.
                if (text != null && (name = text.toString()) != null) {
                    owner.getBinding().tvStyleName.setText(name);
                    ReadBookConfig.INSTANCE.getDurConfig().setName(name);
                }
                break;
                }
            default: {
                dialogInterface.getClass();
                text = ((AutoCompleteTextView) editText.editView).getText();
                if (text != null && (name = text.toString()) != null) {
                    // The task gets the typed name and the dialog. onStop is assigned after
                    // execute returns the job.
                    SessionJob job = BaseDialogFragment.execute(owner,
                            new SaveStyleTask(name, owner, null));
                    ErrorHandler exceptionHandler = new ErrorHandler(null,
                            new ReadStyleLambda(owner, null, 3));
                    job.onStop = exceptionHandler;
                }
                break;
                }
        }
        return unit;
    }
}
