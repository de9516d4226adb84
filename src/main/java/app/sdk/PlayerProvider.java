/*
 * Holds one process-wide set of media components in static lazy values and builds ExoPlayer
 * instances from them. Nothing is built when the class loads; each lazy runs its supplier on its
 * first getValue. The ComponentFactory cases then pull other lazies: index 0 reads lazyCache and
 * lazyPlayerConfig, and index 1 reads lazyHttpDataSource.
 */
package app.sdk;

import android.content.Context;

import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.extractor.DefaultExtractorsFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.lambda.LazyValueSupplier;

public abstract class PlayerProvider {

	public static final Lazy lazyTrackSelector;
	public static final Lazy lazyRendererFactory;
	public static final Lazy lazyDataSourceFactory;
	public static final Lazy lazyPlayerConfig;
	public static final Lazy lazyHttpDataSource;
	/**
	 * SimpleCache allows only one instance per directory at a time. This lazy keeps a single cache
	 * on the exoplayer folder, capped at 104857600 bytes by least-recently-used eviction.
	 */
	public static final Lazy lazyCache;

	static {
		LazyValueSupplier trackSelectorSupplier = new LazyValueSupplier(28);
		lazyTrackSelector = LazyKt.lazy(trackSelectorSupplier);
		LazyValueSupplier rendererSupplier = new LazyValueSupplier(29);
		lazyRendererFactory = LazyKt.lazy(rendererSupplier);
		ComponentFactory dataSourceFactory = new ComponentFactory(0);
		lazyDataSourceFactory = LazyKt.lazy(dataSourceFactory);
		ComponentFactory playerConfigFactory = new ComponentFactory(1);
		lazyPlayerConfig = LazyKt.lazy(playerConfigFactory);
		ComponentFactory httpFactory = new ComponentFactory(2);
		lazyHttpDataSource = LazyKt.lazy(httpFactory);
		ComponentFactory cacheFactory = new ComponentFactory(3);
		lazyCache = LazyKt.lazy(cacheFactory);
	}

	/**
	 * Each call returns a new player that shares the static components. The caller owns the player
	 * and must release it.
	 */
	public static ExoPlayer createPlayer(Context context) {
		ExoPlayer.Builder player = new ExoPlayer.Builder(context);

		// All four values are milliseconds. Playback starts with 0.1 s buffered, or 0.2 s after a
		// rebuffer. Because min equals max, the buffer target stays at 50 s.
		int bufferDurationForPlaybackMs = 100;
		int bufferDurationForPlaybackAfterRebufferMs = 200;
		int minBufferMs = 50000;
		int maxBufferMs = 50000;
		// setBufferDurationsMs checks the order: both playback buffers at least 0, min at least
		// each of them, and max at least min. With 100, 200, 50000 and 50000 every check passes.
		DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
				.setBufferDurationsMs(minBufferMs, maxBufferMs, bufferDurationForPlaybackMs, bufferDurationForPlaybackAfterRebufferMs)
				.build();

		// The builder accepts settings only before build; it throws once built.
		player.setLoadControl(loadControl);

		DefaultExtractorsFactory extractors = new DefaultExtractorsFactory();
		// Lets seeking work in files that have no seek index, by assuming a constant bitrate.
		extractors.setConstantBitrateSeekingEnabled(true);
		DefaultMediaSourceFactory sourceFactory = new DefaultMediaSourceFactory(context, extractors);

		DataSource.Factory selector = (DataSource.Factory) lazyRendererFactory.getValue();
		sourceFactory.setDataSourceFactory(selector);

		// Live streams aim to play 5 s behind the live edge, unless a media item sets its own
		// target.
		sourceFactory.setLiveTargetOffsetMs(5000L);

		player.setMediaSourceFactory(sourceFactory);

		return player.build();
	}
}
