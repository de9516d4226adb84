/*
 * Opens input streams by name; DEFAULT holds a shared DefaultSource.
 */
package app.asset;

import java.io.InputStream;

public interface StreamSource {

    DefaultSource DEFAULT = new DefaultSource();

    InputStream open(String str);
}
