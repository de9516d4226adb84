/*
 * Decides whether a cover URL is kept for a source. A null or empty origin keeps it. Otherwise it
 * is kept only when both domains resolve and match ignoring case, else null is returned.
 */
package io.legado.app.data.entities;

import utils.NetworkUtils;

public final class BookKt {

    public static final String coverSourceOrigin(String coverUrl, String sourceOrigin) {
        if (sourceOrigin != null && sourceOrigin.length() <= 0) {
            sourceOrigin = null;
        }
        if (sourceOrigin == null) {
            return coverUrl;
        }
        String host = NetworkUtils.getDomain(coverUrl);
        if (host == null) {
            return null;
        }
        String originHost = NetworkUtils.getDomain(sourceOrigin);
        return (originHost == null || !host.equalsIgnoreCase(originHost)) ? null : coverUrl;
    }
}
