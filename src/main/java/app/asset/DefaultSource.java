package app.asset;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the path on the file system. Like AssetSource, returns null when the file cannot be read.
 */
public final class DefaultSource implements StreamSource {

    @Override
    public final InputStream open(String str) {
        try {
            return new FileInputStream(str);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
