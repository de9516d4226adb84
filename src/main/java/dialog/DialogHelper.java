package dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import kotlin.jvm.functions.Function2;

/** Small dialog builders of the app. */
public final class DialogHelper {
    private DialogHelper() {
    }

    /**
     * Shows a titled list; choosing a row closes the dialog and hands the dialog and the row's
     * index to the listener.
     */
    public static AlertDialog showListDialog(Context context, CharSequence title, List<String> items,
            Function2<? super DialogInterface, ? super Integer, ?> listener) {
        CharSequence[] rows = items.toArray(new CharSequence[0]);
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(rows, (dialog, which) -> {
                    if (listener != null) {
                        listener.invoke(dialog, which);
                    }
                })
                .show();
    }

    /** Shows the list titled by the string titleRes, as showListDialog. */
    public static AlertDialog selector(Context context, int titleRes, List<String> items,
            Function2<? super DialogInterface, ? super Integer, ?> listener) {
        return showListDialog(context, context.getString(titleRes), items, listener);
    }
}
