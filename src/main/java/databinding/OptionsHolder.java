package databinding;

import android.widget.CheckBox;

/**
 * Two check boxes that depend on a number field (CodeEditTextWatcher 1): a count of 0 clears both
 * and disables the primary one.
 */
public final class OptionsHolder {
    public final CheckBox primaryCheck;
    public final CheckBox secondaryCheck;

    public OptionsHolder(CheckBox primaryCheck, CheckBox secondaryCheck) {
        this.primaryCheck = primaryCheck;
        this.secondaryCheck = secondaryCheck;
    }
}
