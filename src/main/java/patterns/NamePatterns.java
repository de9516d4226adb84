package patterns;

import kotlin.text.Regex;

/**
 * Patterns for names that become file names.
 */
public final class NamePatterns {
    /** Characters that file systems do not allow in a file name. */
    public static final Regex invalidNameChars = new Regex("[\\\\/:*?\"<>|]");

    private NamePatterns() {
    }
}
