package screen;

/**
 * A screen's content view that can reload what it shows; its host calls refresh when a load
 * finished without error.
 */
public interface ScreenView {
    void refresh();
}
