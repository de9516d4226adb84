/*
 * Receives wallpaper color changes and forwards each event, together with the context captured at
 * construction, to WallpaperColorTheme.onWallpaperColorsChanged.
 */
package theme;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;

public final class WallpaperColorListener implements WallpaperManager.OnColorsChangedListener {
	public final Context context;

	public WallpaperColorListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onColorsChanged(WallpaperColors wallpaperColors, int which) {
		WallpaperColorTheme.onWallpaperColorsChanged(this.context, wallpaperColors, which);
	}
}
