package listener;

/**
 * A listener a ListenerHolder keeps; the holder's owner notifies it. Its callbacks come with the
 * code that notifies it (no caller names one yet).
 */
public interface Listener {
}
