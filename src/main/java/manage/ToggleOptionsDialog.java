package manage;

/**
 * The check options dialog whose row ticks go through MultiActionLambda action 15.
 */
public class ToggleOptionsDialog extends CheckOptionsDialog {
    @Override
    protected int checkAction() {
        return 15;
    }
}
