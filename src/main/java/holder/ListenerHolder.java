package holder;

import listener.Listener;

/** Keeps the one listener to notify; DispatchFunction kind 7 sets it. */
public class ListenerHolder {
    /** The current listener; null when none is set. */
    public Listener listener;
}
