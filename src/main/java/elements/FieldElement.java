package elements;

/**
 * Outlined hashCode step of data classes over object fields.
 */
public final class FieldElement {
    private FieldElement() {
    }

    /** One hashCode step: (acc + value.hashCode()) * multiplier. */
    public static int mixHash(int acc, Object value, int multiplier) {
        return (acc + value.hashCode()) * multiplier;
    }
}
