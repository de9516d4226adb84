/*
 * A stateless singleton whose equals, hashCode and toString act as if it held one boolean setting
 * fixed at false.
 */
package eh;

public final class MinimapConfig {
    public static final MinimapConfig INSTANCE = new MinimapConfig();

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // With no fields to compare, every MinimapConfig equals every other.
        return other instanceof MinimapConfig;
    }

    @Override
    public final int hashCode() {
        // Hashing a boxed false gives all instances one hash code, consistent with equals.
        Boolean value = false;
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return "MinimapConfig(minimapDrawTextAsBlocks=" + false + ')';
    }
}
