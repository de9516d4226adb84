package app.sdk;

import android.util.SparseArray;

import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.cache.CacheDataSink;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.datasource.okhttp.OkHttpDataSource;

import http.HttpClientHolder;

import java.io.File;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;

import app.book.coroutine.BatchDelayReporter;

import splitties.init.AppCtxKt;

/**
 * One callback type serving many lazy values: index selects what invoke builds. The app's indexes
 * are here: 0 to 3 PlayerProvider's data source factory, its upstream, its OkHttp source and its
 * cache, and 7 an empty SparseArray (no file constructs index 7). The MCP SDK log and serializer
 * indexes R8 merged into this class are in pending/app/sdk/ComponentFactory.java. An index not
 * handled here throws IllegalStateException.
 */
public final class ComponentFactory implements Function0<Object> {

	public final int index;

	public ComponentFactory(int index) {
		this.index = index;
	}

	@Override
	public final Object invoke() {
		switch(index) {
			// Index 0 depends on index 1 (through lazyPlayerConfig) and index 3 (through
			// lazyCache). Index 1 in turn reads index 2.
			case 0: {
				CacheDataSource.Factory sourceFactory = new CacheDataSource.Factory();
				Lazy lazyCache = PlayerProvider.lazyCache;
				sourceFactory.setCache((SimpleCache) lazyCache.getValue());
				sourceFactory.setUpstreamDataSourceFactory((DefaultDataSource.Factory) PlayerProvider.lazyPlayerConfig.getValue());
				sourceFactory.setCacheReadDataSourceFactory(new FileDataSource.Factory());
				CacheDataSink.Factory manager = new CacheDataSink.Factory();
				manager.setCache((SimpleCache) lazyCache.getValue());
				// Reads and writes both go to lazyCache; a write sink set makes the cache writable.
				sourceFactory.setCacheWriteDataSinkFactory(manager);
				return sourceFactory;
			}

			case 1:
				return new DefaultDataSource.Factory(AppCtxKt.getAppCtx(), (OkHttpDataSource.Factory) PlayerProvider.lazyHttpDataSource.getValue());

			case 2: {
				// A call timeout of 0 means no overall limit on a call.
				OkHttpClient client = HttpClientHolder.get().newBuilder().callTimeout(0L, TimeUnit.SECONDS).build();
				OkHttpDataSource.Factory factory = new OkHttpDataSource.Factory(client);
				CacheControl.Builder builder = new CacheControl.Builder();
				// Responses count as fresh for one day.
				builder.maxAge(1, TimeUnit.DAYS);
				factory.setCacheControl(builder.build());
				return factory;
			}

			case 3: {
				StandaloneDatabaseProvider databaseProvider = new StandaloneDatabaseProvider(AppCtxKt.getAppCtx());
				File directory = new File(BatchDelayReporter.cacheDir(AppCtxKt.getAppCtx()), "exoplayer");
				// Cache limit 100 * 1024 * 1024 = 104,857,600 bytes.
				LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024);
				return new SimpleCache(directory, evictor, databaseProvider);
			}

			case 7: {
				SparseArray sparseArray = new SparseArray();
				return sparseArray;
			}

			default:
				throw new IllegalStateException("index " + index + " is not an app index");
		}
	}
}
