package app.glide;

import com.bumptech.glide.load.Option;

/**
 * The options a cover request carries for the app's cover loading: whether covers load only on
 * Wi-Fi (preference loadCoverOnlyWifi) and the origin of the book source whose request settings
 * the cover comes with.
 */
public final class CoverGlideOptions {
    public static final Option<Boolean> loadOnlyWifi = Option.memory("app.glide.CoverGlideOptions.loadOnlyWifi", false);
    public static final Option<String> sourceOrigin = Option.memory("app.glide.CoverGlideOptions.sourceOrigin");

    private CoverGlideOptions() {
    }
}
