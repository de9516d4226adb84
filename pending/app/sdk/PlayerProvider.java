package app.sdk;

import android.content.Context;

import allocation.BufferAllocator;

import core.LazyValue;

import datasource.DataSourceFactory;
import datasource.SlotSource;

import extractor.ExtractorSettings;

import java.util.HashMap;

import mediasource.FactoryLoader;
import mediasource.SourceFactory;
import mediasource.ValueSupplier;

import playback.SurfaceKey;

import player.AudioPlayer;
import player.PlayerBuilder;
import player.ResourceManager;

import app.lambda.LazyValueSupplier;

import ui.ViewUtils;

public abstract class PlayerProvider {

	public static final LazyValue lazyTrackSelector;
	public static final LazyValue lazyRendererFactory;
	public static final LazyValue lazyDataSourceFactory;
	public static final LazyValue lazyPlayerConfig;
	public static final LazyValue lazyHttpDataSource;
	public static final LazyValue lazyCache;

	static {
		LazyValueSupplier trackSelectorSupplier = new LazyValueSupplier(28);
		lazyTrackSelector = new LazyValue(trackSelectorSupplier);
		LazyValueSupplier rendererSupplier = new LazyValueSupplier(29);
		lazyRendererFactory = new LazyValue(rendererSupplier);
		ComponentFactory dataSourceFactory = new ComponentFactory(0);
		lazyDataSourceFactory = new LazyValue(dataSourceFactory);
		ComponentFactory playerConfigFactory = new ComponentFactory(1);
		lazyPlayerConfig = new LazyValue(playerConfigFactory);
		ComponentFactory httpFactory = new ComponentFactory(2);
		lazyHttpDataSource = new LazyValue(httpFactory);
		ComponentFactory cacheFactory = new ComponentFactory(3);
		lazyCache = new LazyValue(cacheFactory);
	}

	public static AudioPlayer createPlayer(Context context) {
		PlayerBuilder player = new PlayerBuilder(context);

		HashMap levelMapping = new HashMap();
		levelMapping.put(SurfaceKey.DEFAULT.name, 144179200);

		int bufferDurationForPlaybackMs = 100;
		int bufferDurationForPlaybackAfterRebufferMs = 200;
		int minBufferMs = 50000;
		int maxBufferMs = 50000;
		// Ordering rules: both playback buffers at least 0, min at least each of them, and max at
		// least min. With 100, 200, 50000 and 50000 every check passes.
		ResourceManager.checkAtLeast(
				bufferDurationForPlaybackMs,
				"bufferForPlaybackMs",
				"0",
				0);
		ResourceManager.checkAtLeast(
				bufferDurationForPlaybackAfterRebufferMs,
				"bufferForPlaybackAfterRebufferMs",
				"0",
				0);
		ResourceManager.checkAtLeast(
				minBufferMs,
				"minBufferMs",
				"bufferForPlaybackMs",
				bufferDurationForPlaybackMs);
		ResourceManager.checkAtLeast(
				minBufferMs,
				"minBufferMs",
				"bufferForPlaybackAfterRebufferMs",
				bufferDurationForPlaybackAfterRebufferMs);
		ResourceManager.checkAtLeast(
				maxBufferMs,
				"maxBufferMs",
				"minBufferMs",
				minBufferMs);

		BufferAllocator allocator = new BufferAllocator();
		// The checks above run on the locals, not on these literals, so keep the literals
		// consistent with them.
		ResourceManager loadControl = new ResourceManager(
				allocator,
				50000,
				100,
				100,
				200,
				200,
				false,
				levelMapping);

		// The builder accepts settings only before build; this throws once built is set.
		ViewUtils.checkState(!player.built);
		player.loadControlSupplier = new ValueSupplier(loadControl, 1);

		ExtractorSettings extractors = new ExtractorSettings();
		synchronized(extractors) {
			extractors.constantBitrateSeeking = true;
		}
		SourceFactory sourceFactory = new SourceFactory(context, extractors);

		// The data source factory comes from lazyRendererFactory, not from lazyDataSourceFactory.
		DataSourceFactory selector = (DataSourceFactory) lazyRendererFactory.getValue();
		sourceFactory.dataSourceFactory = selector;

		// Reset the loader's cached factories when the data source factory changes
		FactoryLoader loader = sourceFactory.loader;
		// Reference comparison: assigning the same instance again keeps both caches.
		if (selector != (SlotSource) loader.dataSourceFactory) {
			loader.dataSourceFactory = selector;
			((HashMap) loader.supplierCache).clear();
			((HashMap) loader.factoryCache).clear();
		}

		// Live target offset of 5000 ms, i.e. 5 seconds.
		sourceFactory.liveTargetOffsetMs = 5000L;

		ViewUtils.checkState(!player.built);
		player.mediaSourceFactorySupplier = new ValueSupplier(sourceFactory, 2);

		return player.build();
	}
}
