package manage;

import androidx.lifecycle.ViewModelProvider;

/**
 * The RSS source picker: the check options dialog whose rows (the sources named in its "options"
 * argument) store their ticks through MultiActionLambda action 18; its toolbar's group prompt
 * (17) adds a group to or removes it from the ticked sources (their urls in the "keys" argument).
 */
public class RssSourcePickerDialog extends CheckOptionsDialog {
    @Override
    public PickerViewModel getViewModel() {
        return new ViewModelProvider(this).get(PickerViewModel.class);
    }

    @Override
    protected int checkAction() {
        return 18;
    }

    @Override
    protected int groupAction() {
        return 17;
    }
}
