package reflect;

import java.util.Locale;

public abstract class OperatingSystem {
    /**
     * The lower-case name of the operating system, or an empty string if unknown.
     */
    public static final String OS_NAME;

    static {
        // Locale.ROOT keeps lower-casing independent of the device language, and the "" default
        // avoids null.
        OS_NAME = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
    }
}
