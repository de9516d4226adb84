package listener;

import android.widget.RadioGroup;

import app.codeeditor.CurlConverterDialog;

/**
 * Radio group changes. Kind 2: the curl converter dialog's direction changed: the hints follow it
 * and the old output, which was for the other direction, is cleared.
 */
public final class CheckedChangeHandler implements RadioGroup.OnCheckedChangeListener {
    public final Object target;
    public final int kind;

    public CheckedChangeHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (kind != 2) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        ((CurlConverterDialog) target).updateHints(true);
    }
}
