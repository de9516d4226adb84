package app.support;

/**
 * Text helpers of the EPUB pages.
 */
public final class SupportUtils {
    private SupportUtils() {
    }

    /** Each non-blank line of the text as a paragraph (p element), lines trimmed. */
    public static String formatContent(String content) {
        StringBuilder html = new StringBuilder();
        for (String line : content.split("\n")) {
            String paragraph = line.trim();
            if (!paragraph.isEmpty()) {
                html.append("<p>").append(paragraph).append("</p>\n");
            }
        }
        return html.toString();
    }
}
