/*
 * Checks an uploaded book file name and reports a single error message through ErrorLog when any
 * check fails, returning silently when all of them pass.
 */
package app.review;

import errors.ErrorLog;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/** Rejects blank, "." or "..", path-like, drive-prefixed and control-character file names. */
public abstract class FileNameValidator {

    public static void validateFileName(String name) {
        if (!StringsKt.isBlank(name) && !name.equals(".") && !name.equals("..")) {
            // Both separators are rejected whatever the host system, so "a\b" fails as well as
            // "a/b".
            if (StringsKt.indexOfAny(name, ("/" + "\\").toCharArray(), 0, false) < 0
                    && !windowsDrivePattern.containsMatchIn(name)) {
                for (int i = 0; i < name.length(); i++) {
                    if (Character.isISOControl(name.charAt(i))) {
                        ErrorLog.error("Invalid uploaded book file name");
                        return;
                    }
                }
                return;
            }
        }
        ErrorLog.error("Invalid uploaded book file name");
    }

    /**
     * Anchored at the start, so only a leading letter and colon match: "C:book.txt" is rejected
     * while "book C:.txt" is not.
     */
    public static final Regex windowsDrivePattern = new Regex("^[A-Za-z]:");
}
