package ui;

/** Told when the speak engine dialog changed the read-aloud engine (its parent fragment). */
public interface EngineChangeListener {

    void onEngineChanged();

}
