package refresh;

/** Something that reloads what it shows (DispatchFunction kind 24 calls it). */
public interface Refresher {
    void refresh();
}
