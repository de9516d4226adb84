package app.bottombar;

/**
 * Outcome of saving on the skin assign screen: value is the name the skin was installed under,
 * null when the staged skin was not valid.
 */
public final class SkinAssignResult {
    public final String value;

    public SkinAssignResult(String value) {
        this.value = value;
    }
}
