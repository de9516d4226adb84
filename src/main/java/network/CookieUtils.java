package network;

import io.legado.app.help.http.CookieStore;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Cookie lookups over CookieStore: those kept for a url's own host, those kept for a domain, and
 * several cookie lines joined into one.
 */
public final class CookieUtils {
    private CookieUtils() {
    }

    /** The cookie line kept for the url's host; "" when none or the url does not parse. */
    public static String cookieForUrl(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        return httpUrl == null ? "" : CookieStore.INSTANCE.getCookie(httpUrl.host());
    }

    /** The cookie line kept for the domain; "" when none. */
    public static String cookieForDomain(String domain) {
        return domain == null ? "" : CookieStore.INSTANCE.getCookie(domain);
    }

    /**
     * The cookie lines merged into one, a name in a later line replacing the same name before it;
     * null when no line holds a cookie.
     */
    public static String joinCookies(String[] cookies) {
        Map<String, String> merged = new LinkedHashMap<>();
        for (String cookie : cookies) {
            if (cookie != null) {
                merged.putAll(CookieStore.INSTANCE.cookieToMap(cookie));
            }
        }
        return CookieStore.INSTANCE.mapToCookie(merged);
    }
}
