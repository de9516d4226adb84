/*
 * Builds a new value on each call to invoke, chosen by index alone. Indexes 4 to 6 return fixed
 * log message strings. Indexes 8 to 28 return serializers for the content, tool, result, argument
 * and message models. These serializers come in three kinds: list serializers wrapping one element
 * serializer, key-value serializers whose keys are text, and enum serializers made from a type
 * name, the enum constants and their serial names. Cases that call new produce a fresh object
 * every time, so sharing one instance is up to the caller.
 */
package app.sdk;

import functions.ActionCallback;

import java.lang.annotation.Annotation;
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

import serialization.CollectionSerializer;
import serialization.EnumSerializers;
import serialization.KeyValueSerializer;
import serialization.TextSerializer;

import transport.TransportSession;

/**
 * One callback type serving many lazy values: index selects what invoke builds. The app's indexes
 * (0 to 3, PlayerProvider's media source parts, and 7) are in the built half of this class. Each index must
 * keep producing the same kind of object its caller casts to. Unknown indexes return the fallback
 * serializer.
 */
public final class ComponentFactory implements ActionCallback {

	/**
	 * Fixed at construction; it is the only input that decides what invoke returns.
	 */
	public final int index;

	public ComponentFactory(int index) {
		this.index = index;
	}

	@Override
	public final Object invoke() {
		// Indexes 0 to 3 and 7 have no case here and reach default.
		switch(index) {
			case 4: {
				// Reading the static stateUpdater field makes TransportSession's class initialise,
				// if it has not already, before the message string is returned. Cases 5 and 6 do
				// the same.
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

			case 8:
				// A list whose elements use the ContentItem serializer, as index 19 returns on its
				// own.
				return new CollectionSerializer(ContentItem.Companion.serializer(), 0);

			case 9:
				// Index 24 makes the same companion serializer call.
				return ContentTypes.Companion.serializer();

			case 10:
				return new CollectionSerializer(ContentEntry.SERIALIZER, 0);

			case 11: {
				// Text keys mapped to JSON values. Indexes 12 and 25 pair text with text, and
				// index 20 pairs text with meta values.
				KeyValueSerializer table = new KeyValueSerializer(TextSerializer.INSTANCE, JsonValueSerializer.INSTANCE, 1);
				return table;
			}

			case 12: {
				KeyValueSerializer table2 = new KeyValueSerializer(TextSerializer.INSTANCE, TextSerializer.INSTANCE, 1);
				return table2;
			}

			case 13:
				// Indexes 17, 21 and 28 build the same list-of-text serializer, each as a separate
				// new object.
				return new CollectionSerializer(TextSerializer.INSTANCE, 0);

			case 14: {
				String entryName = "io.modelcontextprotocol.kotlin.sdk.types.ContentTypes";
				// The names array and the annotations array have the same length, seven here, with
				// one slot per serial name. Every annotation slot is null.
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
				// Three serial names with three null annotation slots, following the same pattern
				// as index 14, for ElicitAction.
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
				// A list whose elements use the AnyValue serializer.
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
