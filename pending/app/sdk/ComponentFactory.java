package app.sdk;

import android.util.SparseArray;

import appcontext.AppContext;

import cache.CacheSinkFactory;
import cache.CacheSourceFactory;
import cache.LruCacheEvictor;
import cache.MediaCache;

import core.LazyValue;

import database.DatabaseProvider;

import datasource.ChapterLoader;
import datasource.UpstreamFactory;

import functions.ActionCallback;

import httpsource.OkHttpRequestHelper;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import json.JsonValueSerializer;

import mcp.AnyValue;
import mcp.ArgumentEntry;
import mcp.ContentEntry;
import mcp.ContentItem;
import mcp.ContentTypes;
import mcp.ElicitAction;
import mcp.FallbackModel;
import mcp.MessageModel;
import mcp.MetaValue;
import mcp.ResultModel;
import mcp.ToolEntry;

import network.BookLoader;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;

import serialization.CollectionSerializer;
import serialization.EnumSerializers;
import serialization.KeyValueSerializer;
import serialization.TextSerializer;

import app.book.coroutine.BatchDelayReporter;

import transport.TransportSession;

/**
 * One callback type serving many lazy values: index selects what invoke builds. Each index must
 * keep producing the same kind of object its caller casts to. Unknown indexes return the fallback
 * serializer.
 */
public final class ComponentFactory implements ActionCallback {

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
				CacheSourceFactory sourceFactory = new CacheSourceFactory();
				LazyValue lazyCache = PlayerProvider.lazyCache;
				sourceFactory.cache = (MediaCache) lazyCache.getValue();
				sourceFactory.upstreamFactory = (UpstreamFactory) PlayerProvider.lazyPlayerConfig.getValue();
				sourceFactory.cacheReadFactory = new ChapterLoader();
				CacheSinkFactory manager = new CacheSinkFactory();
				manager.cache = (MediaCache) lazyCache.getValue();
				// Reads and writes both go to lazyCache, and writes are enabled below.
				sourceFactory.cacheWriteFactory = manager;
				sourceFactory.cacheIsReadOnly = false;
				return sourceFactory;
			}

			case 1:
				return new UpstreamFactory(AppContext.get(), (OkHttpRequestHelper) PlayerProvider.lazyHttpDataSource.getValue());

			case 2: {
				// A call timeout of 0 means no overall limit on a call.
				OkHttpClient client = BookLoader.getOkHttpClient().newBuilder().callTimeout(0L, TimeUnit.SECONDS).build();
				OkHttpRequestHelper factory = new OkHttpRequestHelper(client);
				CacheControl.Builder builder = new CacheControl.Builder();
				// Responses count as fresh for one day.
				builder.maxAge(1, TimeUnit.DAYS);
				factory.cacheControl = builder.build();
				return factory;
			}

			case 3: {
				DatabaseProvider databaseProvider = new DatabaseProvider(AppContext.get());
				File directory = new File(BatchDelayReporter.cacheDir(AppContext.get()), "exoplayer");
				// Cache limit 100 * 1024 * 1024 = 104,857,600 bytes.
				LruCacheEvictor evictor = new LruCacheEvictor(100L * 1024 * 1024);
				return new MediaCache(directory, evictor, databaseProvider);
			}

			// Indexes 4 to 6 return fixed log message text.
			case 4: {
				AtomicReferenceFieldUpdater updater = TransportSession.stateUpdater;
				return "Error sending method not found response";
			}

			case 5: {
				AtomicReferenceFieldUpdater updater2 = TransportSession.stateUpdater;
				return "Starting transport";
			}

			case 6: {
				AtomicReferenceFieldUpdater updater3 = TransportSession.stateUpdater;
				return "Ignoring close signal from a stale transport";
			}

			case 7: {
				SparseArray sparseArray = new SparseArray();
				return sparseArray;
			}

			// Some indexes build identical serializers (13, 17, 21, 28 and 9, 24). Each call
			// creates a separate object, so indexes can be changed independently.
			case 8:
				return new CollectionSerializer(ContentItem.Companion.serializer(), 0);

			case 9:
				return ContentTypes.Companion.serializer();

			case 10:
				return new CollectionSerializer(ContentEntry.SERIALIZER, 0);

			case 11: {
				KeyValueSerializer table = new KeyValueSerializer(TextSerializer.INSTANCE, JsonValueSerializer.INSTANCE, 1);
				return table;
			}

			case 12: {
				KeyValueSerializer table2 = new KeyValueSerializer(TextSerializer.INSTANCE, TextSerializer.INSTANCE, 1);
				return table2;
			}

			case 13:
				return new CollectionSerializer(TextSerializer.INSTANCE, 0);

			case 14: {
				String entryName = "io.modelcontextprotocol.kotlin.sdk.types.ContentTypes";
				// Wire names must stay in the same order as ContentTypes.values(). The annotation
				// array needs one slot per entry, here 7.
				String[] entryNames = new String[]{"text", "image", "audio", "resource_link", "resource", "tool_use", "tool_result"};
				Annotation[][] classAnnotations = new Annotation[][]{null, null, null, null, null, null, null};
				return EnumSerializers.create(entryName, ContentTypes.values(), entryNames, classAnnotations);
			}

			case 15:
				return new CollectionSerializer(ToolEntry.SERIALIZER, 0);

			case 16:
				return ResultModel.Companion.serializer();

			case 17:
				return new CollectionSerializer(TextSerializer.INSTANCE, 0);

			case 18:
				return new CollectionSerializer(ArgumentEntry.SERIALIZER, 0);

			case 19:
				return ContentItem.Companion.serializer();

			case 20: {
				KeyValueSerializer table3 = new KeyValueSerializer(TextSerializer.INSTANCE, MetaValue.SERIALIZER, 1);
				return table3;
			}

			case 21:
				return new CollectionSerializer(TextSerializer.INSTANCE, 0);

			case 22:
				return ElicitAction.Companion.serializer();

			case 23: {
				String entryName3 = "io.modelcontextprotocol.kotlin.sdk.types.ElicitResult.Action";
				// Same rule: 3 names in ElicitAction.values() order, with 3 annotation slots.
				String[] entryNames3 = new String[]{"accept", "decline", "cancel"};
				Annotation[][] classAnnotations3 = new Annotation[][]{null, null, null};
				return EnumSerializers.create(entryName3, ElicitAction.values(), entryNames3, classAnnotations3);
			}

			case 24:
				return ContentTypes.Companion.serializer();

			case 25: {
				KeyValueSerializer table4 = new KeyValueSerializer(TextSerializer.INSTANCE, TextSerializer.INSTANCE, 1);
				return table4;
			}

			case 26:
				return new CollectionSerializer(AnyValue.SERIALIZER, 0);

			case 27:
				return MessageModel.Companion.serializer();

			case 28:
				return new CollectionSerializer(TextSerializer.INSTANCE, 0);

			default:
				return FallbackModel.Companion.serializer();
		}
	}
}
