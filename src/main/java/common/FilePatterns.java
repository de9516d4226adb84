package common;

import kotlin.text.Regex;
import kotlin.text.RegexOption;

/** File-name patterns shared by the importers. */
public final class FilePatterns {
    /** Archive files (zip, rar, 7z), matched on the whole name, any case. */
    public static final Regex archiveFile = new Regex(".*\\.(zip|rar|7z)$", RegexOption.IGNORE_CASE);

    private FilePatterns() {
    }
}
