/*
 * Adapts one-argument callbacks to a single Function1 whose behavior is picked by the kind given
 * to the constructor and applied to the target stored with it. Each invoke casts the target and
 * the argument to the types its kind expects, so a mismatched pair fails with ClassCastException.
 * The kinds here do several jobs: they format self-referencing collection elements and map
 * entries, fill builder fields, percent-encode URL bytes, feed an encoder, and remove a key from a
 * MapStateFlow with compare-and-set. Kinds with no case here fall through and return Unit.
 */
package app.bottombar;

import android.content.Context;
import android.content.DialogInterface;

import com.shp.novelassistant.R;

import app.book.coroutine.JsonUtils;
import app.book.coroutine.KeyAction;
import app.highlight.HighlightRuleAdapter;
import app.highlight.HighlightRuleViewModel;
import app.highlight.SaveRulesContinuation;
import app.rss.RssSuspendLambda;
import app.session.SessionJob;
import base.BaseViewModel;
import app.callback.ErrorHandler;
import encoding.UrlEncoder;
import filemanager.ExportFile;
import filemanager.ExportRequest;
import flow.EventDispatcher;
import flow.MapStateFlow;
import helper.MenuHelper;
import popup2.ActionMenu;

import io.legado.app.data.entities.HighlightRule;
import io.legado.app.data.entities.HighlightRuleFile;
import io.legado.app.ui.config.BottomBarSkinActivity;
import io.legado.app.ui.highlight.HighlightRuleActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.collections.AbstractMap;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;


public final class DispatchFunction implements Function1 {
	/**
	 * kind selects the branch that invoke runs, and target is the object that branch works on;
	 * both are fixed for the life of the instance.
	 */
	public final int kind;
	public final Object target;

	public DispatchFunction(Object obj, int i) {
		this.kind = i;
		this.target = obj;
	}

	@Override // kotlin.jvm.functions.Function1
	public final Object invoke(Object obj) {
		int i = this.kind;
		Object obj2 = this.target;
		Object obj3 = null;
		switch (i) {
			case 2:
				AbstractCollection collection = (AbstractCollection) obj2;
				// The element is compared with the collection by identity, and the collection
				// itself prints as a placeholder, because String.valueOf on it would call the
				// collection's own toString and recurse without end.
				if (obj == collection) {
					return "(this Collection)";
				}
				return String.valueOf(obj);
			case 3:
				AbstractMap map = (AbstractMap) obj2;
				Map.Entry entry = (Map.Entry) obj;
				StringBuilder sb = new StringBuilder();
				Object key = entry.getKey();
				// Key and value are each compared by identity with the map, so an entry mapping
				// the map to itself prints as "(this Map)=(this Map)" instead of recursing.
				if (key == map) {
					key = "(this Map)";
				}
				StringBuilder append = sb.append(key).append('=');
				Object value = entry.getValue();
				if (value == map) {
					value = "(this Map)";
				}
				return append.append(value).toString();
			case 4:
				lr.z_2 listOwner = (lr.z_2) obj2;
				jr.a_2 elementBuilder = (jr.a_2) obj;
				// The owner's field c is read as a List and stored as is into the builder's field
				// b; no copy is made here.
				List list = (List) listOwner.c;
				elementBuilder.b = list;
				return Unit.INSTANCE;
			case 5:
				jr.e_2 descriptor = (jr.e_2) obj2;
				int intValue = ((Integer) obj).intValue();
				return descriptor.f(intValue) + ": " + descriptor.i(intValue).a();
			case 6:
				lr.q1_2 tripleOwner = (lr.q1_2) obj2;
				jr.a_2 builder = (jr.a_2) obj;
				// Three entries are registered in the fixed order first, second, third, each
				// taking the descriptor of the matching field of the owner.
				jr.a_2.a(builder, "first", tripleOwner.a.getDescriptor());
				jr.a_2.a(builder, "second", tripleOwner.b.getDescriptor());
				jr.a_2.a(builder, "third", tripleOwner.c.getDescriptor());
				return Unit.INSTANCE;
			case 9:
				StringBuilder urlBuilder = (StringBuilder) obj2;
				Byte b = (Byte) obj;
				// Space (byte 32) is tested first, so it always becomes "%20", never '+' or a
				// literal space, even if the allowed sets held it; every other allowed byte is
				// appended as a single character.
				byte byteValue = b.byteValue();
				// Percent-encode every byte that is neither unreserved nor a safe symbol
				if (byteValue == 32) {
					urlBuilder.append("%");
					urlBuilder.append("20");
				} else if (UrlEncoder.UNRESERVED.contains(b) || UrlEncoder.SAFE_SYMBOLS.contains(b)) {
					urlBuilder.append((char) byteValue);
				} else {
					urlBuilder.append(UrlEncoder.encodeByte(byteValue));
				}
				return Unit.INSTANCE;
			case 17:
				nr.r_2 encoder = (nr.r_2) obj2;
				mr.n_2 element = (mr.n_2) obj;
				encoder.M((String) lp.o_2.w0(encoder.a), element);
				return Unit.INSTANCE;
			case 21:
				MapStateFlow mapStateFlow = (MapStateFlow) obj2;
				String str2 = (String) obj;
				// Atomically drop the key from the persistent map, then announce the removal
				while (true) {
					// This is an optimistic update: read the current map, build a map without the
					// key, and publish it only if the field still holds the map that was read.
					Object value3 = mapStateFlow._state;
					nq.b_2 updated = ((nq.b_2) value3).remove_2(str2);
					AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = MapStateFlow.STATE_UPDATER;
					// A failed compareAndSet is retried with the same pair only while the field is
					// unchanged; once another thread has swapped in a new map, the outer loop
					// rebuilds from that map, so no concurrent update is lost.
					do {
						if (atomicReferenceFieldUpdater.compareAndSet(mapStateFlow, value3, updated)) {
							// The KeyAction event is posted once and only after the swap succeeds,
							// so listeners never see a removal that was not stored.
							EventDispatcher.INSTANCE.post(new KeyAction(str2, 1));
							return Unit.INSTANCE;
						}
					} while (atomicReferenceFieldUpdater.get(mapStateFlow) == value3);
				}
		}
		// Kinds without a case here, such as 0 or 1, do nothing and return Unit.
		return Unit.INSTANCE;
	}
}
