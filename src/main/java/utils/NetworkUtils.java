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

    /**
     * The url made absolute against baseUrl; an absolute url, a data: url or a relative one without
     * a usable base comes back as it is.
     */
    public static String getAbsoluteUrl(String baseUrl, String relativePath) {
        if (relativePath == null || relativePath.isEmpty() || relativePath.startsWith("data:")) {
            return relativePath;
        }
        HttpUrl base = baseUrl == null ? null : HttpUrl.parse(baseUrl);
        if (base == null || HttpUrl.parse(relativePath) != null) {
            return relativePath;
        }
        HttpUrl resolved = base.resolve(relativePath);
        return resolved == null ? relativePath : resolved.toString();
    }
}
