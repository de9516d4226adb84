package utils;

import okhttp3.HttpUrl;

/**
 * URL helpers.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /**
     * The registrable domain of the url's host (www.example.com gives example.com); the host
     * itself when it has none (an IP address, localhost); null when the url does not parse.
     */
    public static String getDomain(String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return null;
        }
        String domain = httpUrl.topPrivateDomain();
        return domain != null ? domain : httpUrl.host();
    }
}
