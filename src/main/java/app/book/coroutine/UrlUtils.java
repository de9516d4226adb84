package app.book.coroutine;

import okhttp3.HttpUrl;

/** Url helpers of the source code. */
public final class UrlUtils {
    private UrlUtils() {
    }

    /**
     * The host of an http(s) url ("a.b.com" for "https://a.b.com/x"); null when url is not one.
     * Anything after a comma (a url rule's options) is not part of the url.
     */
    public static String getHost(String url) {
        String text = url.trim();
        int comma = text.indexOf(',');
        if (comma > 0) {
            text = text.substring(0, comma);
        }
        HttpUrl parsed = HttpUrl.parse(text);
        return parsed == null ? null : parsed.host();
    }
}
