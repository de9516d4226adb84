package store;

import android.net.Uri;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Where a book imported from WebDav came from: the remote path plus query parameters (such as
 * the server id). Its text form is the path, then "?k=v&..." when there are parameters.
 */
public final class WebDavOrigin {
    public final String path;
    public final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    /** A query already on the path is split off into params. */
    public WebDavOrigin(String path) {
        int q = path.indexOf('?');
        if (q < 0) {
            this.path = path;
            return;
        }
        this.path = path.substring(0, q);
        for (String pair : path.substring(q + 1).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = Uri.decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : Uri.decode(pair.substring(eq + 1));
            params.put(key, value);
        }
    }

    @Override
    public String toString() {
        if (params.isEmpty()) {
            return path;
        }
        StringBuilder sb = new StringBuilder(path);
        char sep = '?';
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(sep).append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue()));
            sep = '&';
        }
        return sb.toString();
    }
}
