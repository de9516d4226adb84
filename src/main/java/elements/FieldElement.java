package elements;

/**
 * Outlined hashCode step of data classes over object fields.
 */
public final class FieldElement {
    private FieldElement() {
    }

    /** One hashCode step: (acc + value.hashCode()) * multiplier, a null value hashing as 0. */
    public static int mixHash(int acc, Object value, int multiplier) {
        return (acc + java.util.Objects.hashCode(value)) * multiplier;
    }
}
