package app.autotask;

import app.review.HtmlRegexUtils;

import java.net.URL;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

/**
 * Rewrites the src, data-src and data-original values of one matched img tag to absolute URLs,
 * resolved against the book URL. Quotes and all other text of the tag stay as they are.
 */
public final class ImageUrlReplacer implements Function1<MatchResult, CharSequence> {
    public final String baseUrl;

    public ImageUrlReplacer(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public final CharSequence invoke(MatchResult tag) {
        return HtmlRegexUtils.imgSrcPattern.replace(tag.getValue(), (MatchResult attr) -> {
            // Group 1 = name through '=', group 2 = quote, group 3 = value.
            String head = attr.getGroupValues().get(1);
            String quote = attr.getGroupValues().get(2);
            String value = attr.getGroupValues().get(3);
            return head + quote + absolute(value) + quote;
        });
    }

    /** Blank, data: and already absolute values are kept; anything else is resolved. */
    public final String absolute(String value) {
        String v = value.trim();
        if (v.isEmpty() || baseUrl == null || baseUrl.isEmpty()
                || v.regionMatches(true, 0, "data:", 0, 5)
                || v.regionMatches(true, 0, "http://", 0, 7)
                || v.regionMatches(true, 0, "https://", 0, 8)) {
            return value;
        }
        try {
            return new URL(new URL(baseUrl), v).toString();
        } catch (Exception e) {
            // An unparsable base or value leaves the attribute unchanged.
            return value;
        }
    }
}
