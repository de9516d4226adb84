/*
 * Holds precompiled patterns for img tags, image URL attributes, HEIC or HEIF links and
 * getDP/getZP expressions, plus an HTML escaper and a rewriter that passes each img tag to an
 * ImageUrlReplacer built for one book URL.
 */
package app.review;

import app.autotask.ImageUrlReplacer;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * HTML regex processing helpers.
 */
public abstract class HtmlRegexUtils {

    public static final Regex imgTagPattern = new Regex("(?is)<img\\b[^>]*>");
    /**
     * Group 2 captures the opening quote and \2 requires the same quote to close, so in
     * src='a.jpg' group 3 is a.jpg.
     */
    public static final Regex imgSrcPattern = new Regex(
            "(?i)(\\b(?:src|data-src|data-original)\\s*=\\s*)([\\\"'])(.*?)\\2"
    );
    public static final Regex heicUrlPattern = new Regex(
            "(?i)^https?://.*\\.(?:heic|heif)(?:[?#].*|$)"
    );
    public static final Regex dpZpPattern = new Regex(
            "^(?:getDP\\(\\s*\\d+\\s*,\\s*\\d+\\s*\\)|getZP\\(\\s*\\d+\\s*\\))$"
    );

    public static String escapeHtml(String text) {
        // & is replaced first; done later, it would turn the &lt; just produced into &amp;lt;.
        return StringsKt.replace(
                StringsKt.replace(
                        StringsKt.replace(
                                StringsKt.replace(text, "&", "&amp;", false),
                                "\"",
                                "&quot;",
                                false
                        ),
                        "<",
                        "&lt;",
                        false
                ),
                ">",
                "&gt;",
                false
        );
    }

    /** Runs the replacer over every <img> tag of the html. */
    public static String resolveImageUrls(String html, String bookUrl) {
        ImageUrlReplacer replacer = new ImageUrlReplacer(bookUrl);
        return imgTagPattern.replace(html, replacer);
    }
}
