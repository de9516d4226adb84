package app.audio2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Makes a chapter's text safe for an XHTML page: the characters XML reserves are escaped, while
 * the img tags extractImages wrote stay as they are (closed, for XHTML).
 */
public final class ChapterHtmlFormatter {
    private static final Pattern IMG = Pattern.compile("<img\\s[^>]*?src=\"([^\"]*)\"[^>]*?/?>", Pattern.CASE_INSENSITIVE);

    private ChapterHtmlFormatter() {
    }

    public static String format(String text) {
        StringBuilder html = new StringBuilder();
        Matcher matcher = IMG.matcher(text);
        int start = 0;
        while (matcher.find()) {
            html.append(escape(text.substring(start, matcher.start())));
            html.append("<img src=\"").append(escape(matcher.group(1))).append("\" alt=\"\"/>");
            start = matcher.end();
        }
        html.append(escape(text.substring(start)));
        return html.toString();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
