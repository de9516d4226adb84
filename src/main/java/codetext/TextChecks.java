package codetext;

/** Checks of field text that an edit box does not show well. */
public final class TextChecks {
    /** Longer text than this is not shown in a list field. */
    public static final int LARGE_TEXT = 10000;

    private TextChecks() {
    }

    public static boolean isLargeText(String text) {
        return text.length() > LARGE_TEXT;
    }

    /** True when text holds combining marks (accents and the like drawn over the letter before). */
    public static boolean hasCombiningMarks(String text) {
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            int type = Character.getType(codePoint);
            if (type == Character.NON_SPACING_MARK || type == Character.ENCLOSING_MARK
                    || type == Character.COMBINING_SPACING_MARK) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }
}
