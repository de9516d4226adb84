/*
 * VALUES is filled once at class load. VALUES[i] equals String.valueOf(i), so VALUES[42] is "42",
 * and any index past 1023 throws.
 */
package app.util;

public abstract class NumberStrings {
    // Cached decimal strings for 0..1023.
    public static final String[] VALUES;

    static {
        String[] strings = new String[1024];
        for (int i = 0; i < 1024; i++) {
            strings[i] = String.valueOf(i);
        }
        VALUES = strings;
    }
}
