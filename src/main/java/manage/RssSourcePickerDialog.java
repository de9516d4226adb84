package manage;

/**
 * The RSS source picker: the check options dialog whose rows (the sources named in its "options"
 * argument) store their ticks through MultiActionLambda action 18.
 */
public class RssSourcePickerDialog extends CheckOptionsDialog {
    @Override
    protected int checkAction() {
        return 18;
    }
}
