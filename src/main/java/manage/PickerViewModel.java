package manage;

import androidx.lifecycle.MutableLiveData;

/**
 * State of a picker dialog: the ticks, and busy while a group change is being saved (ticks are
 * not taken then).
 */
public class PickerViewModel extends OptionsViewModel {
    public final MutableLiveData<Boolean> busy = new MutableLiveData<>(Boolean.FALSE);

    public void setChecked(int position, boolean checked) {
        checkedList.set(position, checked);
    }
}
