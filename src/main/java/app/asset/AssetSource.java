/*
 * Opens named files through an Android AssetManager. The assets field must be set before open is
 * called.
 */
package app.asset;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public final class AssetSource implements StreamSource {
    public AssetManager assets;

    @Override
    public final InputStream open(String str) {
        InputStream inputStreamOpen;
        try {
            inputStreamOpen = this.assets.open(str);
        } catch (IOException e) {
            // An IOException is printed and turned into a null return, so callers must check for
            // null.
            e.printStackTrace();
            inputStreamOpen = null;
        }
        return inputStreamOpen;
    }
}
