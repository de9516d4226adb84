package reader;

/**
 * Called when a tap zone of a reading view is tapped.
 */
public interface TapCallback {
    void invoke();
}
