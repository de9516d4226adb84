package mime;

import java.util.regex.Pattern;

/** Guesses the kind of a text from its content. */
public final class MimeChecker {
    /** An HTML document: starts (after white space or a byte-order mark) with a doctype or html, head or body tag. */
    private static final Pattern HTML = Pattern.compile("^[\\s\\uFEFF]*<(!doctype\\s+html|html|head|body)[\\s>]",
            Pattern.CASE_INSENSITIVE);

    private MimeChecker() {
    }

    public static boolean isHtml(String text) {
        return text != null && HTML.matcher(text).find();
    }
}
