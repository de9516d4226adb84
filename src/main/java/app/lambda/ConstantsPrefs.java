package app.lambda;

/**
 * Default values of preferences.
 */
public final class ConstantsPrefs {
    /** The bars' elevation (dp) that app.bottombar.LazyValueFactory 1 stores back under "barElevation". */
    public static final int defaultBarElevation = 4;

    private ConstantsPrefs() {
    }
}
