package app.lambda;

import android.view.animation.LinearInterpolator;

import androidx.media3.datasource.ResolvingDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.recyclerview.widget.PagerSnapHelper;

import io.legado.app.ui.book.manga.ReadMangaActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Objects;

import app.book.coroutine.BatchDelayReporter;
import app.sdk.PlayerProvider;
import app.sdk.StringMapType;
import app.sdk.UrlOptionResolver;

import kotlin.jvm.functions.Function0;

import splitties.init.AppCtxKt;

/**
 * Each variant yields its own value on demand. The app's variants are here: 0 and 1 the video
 * player's temp folder and its video_config preferences, 4 an empty map, 5 to 8 the manga reader's
 * percent format, page snap helper, text buffer and linear interpolator, 28 the Gson type of a
 * string map, and any other variant (PlayerProvider's 29) the player's data source factory: the
 * cache-backed factory with url options resolved. The GSYVideoPlayer, Ktor and MCP SDK variants
 * R8 merged into this class are in pending/app/lambda/LazyValueSupplier.java.
 */
public final class LazyValueSupplier implements Function0<Object> {
    public final int variant;

    public LazyValueSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // requireNonNull throws if the cache path is null, so the file is never built on a
                // null parent.
                return new File(Objects.requireNonNull(BatchDelayReporter.getCacheDir(AppCtxKt.getAppCtx()).getAbsolutePath()), "video_temp");
            case 1:
                // Mode 0 is the private mode, so only this app reads the video_config preferences.
                return AppCtxKt.getAppCtx().getSharedPreferences("video_config", 0);
            case 4:
                return new HashMap();
            case 5:
                int flags = ReadMangaActivity.STABLE;
                // Formats a fraction as a percent with one decimal. For example, 0.1234 becomes
                // 12.3%.
                return new DecimalFormat("0.0%");
            case 6:
                int flags2 = ReadMangaActivity.STABLE;
                return new PagerSnapHelper();
            case 7:
                int flags3 = ReadMangaActivity.STABLE;
                return new StringBuilder();
            case 8:
                int flags4 = ReadMangaActivity.STABLE;
                return new LinearInterpolator();
            case 28:
                return new StringMapType().getType();
            default:
                // Reading the lazy factory here creates it on first use and reuses it after that.
                return new ResolvingDataSource.Factory((CacheDataSource.Factory) PlayerProvider.lazyDataSourceFactory.getValue(), new UrlOptionResolver());
        }
    }
}
