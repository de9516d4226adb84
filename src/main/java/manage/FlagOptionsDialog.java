package manage;

/**
 * The check options dialog whose row ticks go through MultiActionLambda action 21.
 */
public class FlagOptionsDialog extends CheckOptionsDialog {
    @Override
    protected int checkAction() {
        return 21;
    }
}
