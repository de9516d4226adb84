package dialogs;

/**
 * Two texts a screen shows (a primary and a secondary line) that a screen opened for a result
 * may change; {@link #markUpdated} records that they did.
 */
public final class PairHolder {
    public String primary;
    public String secondary;
    public boolean updated;

    public PairHolder(String primary, String secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public String primaryText() {
        return primary;
    }

    public String secondaryText() {
        return secondary;
    }

    public void markUpdated(boolean updated) {
        this.updated = updated;
    }
}
