package app.alert;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Builds an alert dialog step by step: title, message, buttons, then show(). A button action
 * receives the dialog; a null action only closes it. Callers put a custom view on builder.
 */
public final class AlertBuilder {
    public final Context context;
    public final AlertDialog.Builder builder;

    public AlertBuilder(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public void setTitle(int titleRes) {
        builder.setTitle(titleRes);
    }

    public void setTitle(CharSequence title) {
        builder.setTitle(title);
    }

    public void setMessage(int messageRes) {
        builder.setMessage(messageRes);
    }

    public void setMessage(CharSequence message) {
        builder.setMessage(message);
    }

    /** Positive button labelled OK. */
    public void setPositiveButton(Function1<? super DialogInterface, ?> action) {
        setPositiveButton(android.R.string.ok, action);
    }

    public void setPositiveButton(int textRes, Function1<? super DialogInterface, ?> action) {
        builder.setPositiveButton(textRes, listener(action));
    }

    /** Negative button labelled Cancel. */
    public void setNegativeButton(Function1<? super DialogInterface, ?> action) {
        setNegativeButton(android.R.string.cancel, action);
    }

    public void setNegativeButton(int textRes, Function1<? super DialogInterface, ?> action) {
        builder.setNegativeButton(textRes, listener(action));
    }

    public void setNeutralButton(int textRes, Function1<? super DialogInterface, ?> action) {
        builder.setNeutralButton(textRes, listener(action));
    }

    public void okButton(Function1<? super DialogInterface, ?> action) {
        setPositiveButton(android.R.string.ok, action);
    }

    public void cancelButton(Function1<? super DialogInterface, ?> action) {
        setNegativeButton(android.R.string.cancel, action);
    }

    public void yesButton(Function1<? super DialogInterface, ?> action) {
        setPositiveButton(android.R.string.yes, action);
    }

    public void noButton(Function1<? super DialogInterface, ?> action) {
        setNegativeButton(android.R.string.no, action);
    }

    /** A list of choices; the action gets the dialog and the index picked. */
    public void setItems(List<? extends CharSequence> items,
                         Function2<? super DialogInterface, ? super Integer, ?> action) {
        builder.setItems(items.toArray(new CharSequence[0]),
                (dialog, which) -> action.invoke(dialog, which));
    }

    public AlertDialog show() {
        return builder.show();
    }

    private static DialogInterface.OnClickListener listener(Function1<? super DialogInterface, ?> action) {
        if (action == null) {
            return null;
        }
        return (dialog, which) -> action.invoke(dialog);
    }
}
