package pickers;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function1;

/**
 * A dialog that picks one whole number from step (the lowest value) to maxValue, starting at
 * value. The caller sets the title and extra buttons on builder; show(onChosen) adds OK, which
 * hands the picked number to onChosen, and Cancel.
 */
public final class AlertBuilder {
    public final Context context;
    /** The second constructor argument, kept as given. */
    public final boolean flag;
    public final AlertDialog.Builder builder;
    public final NumberPicker numberPicker;
    public int maxValue = 100;
    /** The lowest value offered. */
    public int step;
    public int value;

    public AlertBuilder(Context context, boolean flag) {
        this.context = context;
        this.flag = flag;
        this.numberPicker = new NumberPicker(context);
        this.builder = new AlertDialog.Builder(context);
        builder.setView(numberPicker);
    }

    /** Shows the dialog; OK passes the picked value to onChosen (if any). */
    public AlertDialog show(Function1<? super Integer, ?> onChosen) {
        int min = Math.min(step, maxValue);
        numberPicker.setMinValue(min);
        numberPicker.setMaxValue(maxValue);
        numberPicker.setValue(Math.max(min, Math.min(value, maxValue)));
        numberPicker.setWrapSelectorWheel(false);
        builder.setPositiveButton(android.R.string.ok, (DialogInterface dialog, int which) -> {
            numberPicker.clearFocus();
            value = numberPicker.getValue();
            if (onChosen != null) {
                onChosen.invoke(value);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.show();
    }
}
