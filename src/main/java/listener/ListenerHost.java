package listener;

/**
 * Holds a listener until it is let go (app.factory.LazyFactory mode 10 clears it).
 */
public class ListenerHost {
    public Object listener;
}
