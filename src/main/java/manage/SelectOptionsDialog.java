package manage;

/**
 * The check options dialog whose row ticks go through MultiActionLambda action 22.
 */
public class SelectOptionsDialog extends CheckOptionsDialog {
    @Override
    protected int checkAction() {
        return 22;
    }
}
