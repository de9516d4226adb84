package manage;

/**
 * A manage panel that calls back its host until it is let go (app.factory.LazyFactory mode 16
 * clears the callback).
 */
public class ManagePanel {
    public Object callback;
}
