package manage;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * State of an options dialog: one tick per option row, kept across the dialog's re-creation.
 */
public class OptionsViewModel extends ViewModel {
    public final List<Boolean> checkedList = new ArrayList<>();
}
