package manage;

/**
 * The check options dialog whose row ticks go through MultiActionLambda action 16.
 */
public class SwitchOptionsDialog extends CheckOptionsDialog {
    @Override
    protected int checkAction() {
        return 16;
    }
}
