package dialogs;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/**
 * Dialog button listener that runs an action (the number pickers' "default" button resets the
 * value through it). source is the dialog builder the button belongs to.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object source;
    public final Function0<?> action;

    public DialogClickListener(Object source, Function0<?> action) {
        this.source = source;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        action.invoke();
    }
}
