/*
 * Holds a behavior code in `kind` and an untyped `payload`. The constructor that is called fixes
 * the payload type: an `ObjectPool`, a bounded `ArrayDeque`, a `VersionCounter`, a `PaddingSide`,
 * or whatever object the caller passes. Most methods cast `payload` to the one type they need:
 * pooling, queueing, multimap entries, invalidation, visibility checks or instance checks. So a
 * caller may use only the methods that match how the holder was built; any other method fails with
 * a `ClassCastException`. Layer, style and region hooks are left to subclasses, and `toString` for
 * kind 2 lists regions through those hooks.
 */
package app.view.holder;

import android.os.Bundle;
import android.view.View;

import lookup.CharTable;

import render.Layer;
import render.Node;

import app.sync.CachedPoint;
import app.sync.SyncContext;

import state.Invalidatable;
import state.VersionCounter;

import recycling.Recycler;

import cache.CacheEntry;

import checks.RoomDispatch;

import app.util2.AppUtils;

import errors.ErrorLog;

import format.StringBuilders;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import common.LcCharsetDetector;

import naming.ObjectNames;

import pools.ObjectPool;

import strings.FieldElement;

import style.StyleSpec;

import transition.PaddingSide;

import encoding.TaggedObject;
import encoding.FieldPair;
import encoding.DerSet;
import encoding.PrimitiveEncoding;

public abstract class AbstractHolder implements Invalidatable, Recycler {

    /**
     * Read by `equals` (kind 10 compares by identity) and `toString` (kind 2 lists regions). The
     * `PaddingSide` constructor sets it to 9 and the capacity constructor sets it to 6.
     */
    public final int kind;
    /**
     * Its runtime type depends on the constructor, and every cast below assumes the matching one.
     */
    public Object payload;

    /**
     * Valid only when the payload is an `ObjectPool`, as the capacity constructor creates or as a
     * caller passes to the (Object, int) constructor.
     */
    public ObjectPool getStateHolder() {
        return (ObjectPool) this.payload;
    }

    public abstract void prepareLayer(Layer layer);

    public abstract void applyStyle(StyleSpec style);

    public abstract Node dispatchChildren(Node node, List children);

    public abstract void releaseLayer(Layer layer);

    public abstract CachedPoint transformResult(Layer layer, CachedPoint point);

    public abstract void bind(SyncContext context);

    public abstract void reset();

    public abstract void finish();

    public abstract int getRegionCount();

    public abstract int getRegionStartAt(int index);

    public abstract int getRegionEndAt(int index);

    public abstract int clampIndex(int index, int max);

    public abstract int clampOffset(int offset, int max);

    /**
     * `getClass()` throws `NullPointerException` for a null side, so a null payload is never
     * stored.
     */
    public AbstractHolder(PaddingSide paddingSide) {
        this.kind = 9;
        Object checked = paddingSide;
        checked.getClass();
        this.payload = checked;
    }

    public AbstractHolder(byte marker, int kind) {
        this.kind = kind;
        // Kind 5 gets a deque whose initial capacity of 20 matches the cap in `pushBounded`. Kind
        // 7 gets a default config. Every other kind gets a `VersionCounter` for
        // `invalidate`/`isInvalidated`.
        switch (kind) {
            case 5:
                char[] table = CharTable.CHARS;
                this.payload = new ArrayDeque(20);
                break;
            case 7:
                this.payload = AppUtils.createDefaultConfig();
                break;
            default:
                this.payload = new VersionCounter();
                break;
        }
    }

    /**
     * Takes an object from the pool and falls back to `create()` only when the pool returns null,
     * for example when it is empty.
     */
    public Object resolveValue() {
        Object value = getStateHolder().acquire();
        Object result = value;
        if (value == null) {
            result = create();
        }
        return result;
    }

    /**
     * Once the queue holds 20 items, further values are dropped without any signal.
     */
    public void pushBounded(CacheEntry value) {
        ArrayDeque queue = (ArrayDeque) this.payload;
        if (queue.size() < 20) {
            queue.offer(value);
        }
    }

    /**
     * Throws `NullPointerException` on a null key. The entry methods call it only when they first
     * create a list for that key.
     */
    public void requireKey(String key) {
        key.getClass();
    }

    public void requireValue(String element) {
        element.getClass();
    }

    /**
     * Maps the owner view to a state code. No view gives 0. A visible view with nonzero alpha
     * gives 2. A visible view with zero alpha, or an `INVISIBLE` view, gives 4. A `GONE` view
     * gives 3. Any other visibility is reported and returns false.
     */
    public boolean hasCompatibleVisibility() {
        PaddingSide paddingSide = (PaddingSide) this.payload;
        View view = paddingSide.owner.view;
        int currentVisibility;
        if (view != null) {
            currentVisibility = 4;
            if (view.getAlpha() != 0.0f || view.getVisibility() != 0) {
                int visibility = view.getVisibility();
                if (visibility == 0) {
                    currentVisibility = 2;
                } else if (visibility != 4) {
                    if (visibility != 8) {
                        ErrorLog.reportError(FieldElement.concat(visibility, "Unknown visibility "));
                        return false;
                    }
                    currentVisibility = 3;
                }
            }
        } else {
            currentVisibility = 0;
        }
        int expectedVisibility = paddingSide.targetState;
        // States count as compatible when they are equal or when neither is 2. Example: current 3
        // (`GONE`) against target 4 is true, but current 2 against target 4 is false.
        return currentVisibility == expectedVisibility || (currentVisibility != 2 && expectedVisibility != 2);
    }

    /**
     * Returns null here, so `putTemplateExtra` adds nothing unless a subclass returns a template.
     */
    public String getCompatTemplate() {
        return null;
    }

    public void putTemplateExtra(Bundle extras) {
        String template = getCompatTemplate();
        if (template != null) {
            extras.putString("androidx.core.app.extra.COMPAT_TEMPLATE", template);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Only kind 10 is pinned to reference identity; every other kind defers to the superclass.
        switch (this.kind) {
            case 10:
                return this == obj;
            default:
                return super.equals(obj);
        }
    }

    /**
     * Treats the payload as a map from key to list. The first value for a key creates its list,
     * and duplicate values are appended rather than merged.
     */
    public void putEntry(String key, String value) {
        key.getClass();
        value.getClass();
        requireValue(value);
        Map bundle = (Map) this.payload;
        List entries = (List) bundle.get(key);
        if (entries == null) {
            List created = new ArrayList();
            requireKey(key);
            bundle.put(key, created);
            entries = created;
        }
        entries.add(value);
    }

    /**
     * Checks every element before appending any, so a null element throws before the list changes.
     * The list for a new key is still created first. The iterable is traversed twice, once to
     * check and once to add.
     */
    public void putAllEntries(String key, Iterable iterable) {
        key.getClass();
        iterable.getClass();
        Map bundle = (Map) this.payload;
        List entries = (List) bundle.get(key);
        if (entries == null) {
            List created = new ArrayList();
            requireKey(key);
            bundle.put(key, created);
            entries = created;
        }
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            requireValue((String) it.next());
        }
        LcCharsetDetector.addAll(entries, iterable);
    }

    @Override
    public void invalidate() {
        // Bumping `version` makes `isInvalidated` report true until `seenVersion` is brought level
        // with it.
        VersionCounter logScaleVisualizer = (VersionCounter) this.payload;
        logScaleVisualizer.version.incrementAndGet();
    }

    /**
     * Sets only the kind and leaves `payload` null, so any method that reads the payload fails
     * until it is assigned.
     */
    public AbstractHolder(char encodedOffset, int kind) {
        this.kind = kind;
    }

    public void checkInstance(FieldPair fieldPair) {
        // Expects the payload to be a `Class`. A mismatching object is passed to
        // `ErrorLog.reportError` with its description.
        if (!((Class) this.payload).isInstance(fieldPair)) {
            ErrorLog.reportError("unexpected object: ".concat(ObjectNames.describe(fieldPair)));
        }
    }

    @Override
    public void recycle(Object obj) {
        // Rejects null before returning the object to the pool.
        obj.getClass();
        getStateHolder().release(obj);
    }

    @Override
    public boolean isInvalidated() {
        VersionCounter abstractCallback = (VersionCounter) this.payload;
        // True whenever the last seen version differs from the current count. Nothing in this
        // class updates `seenVersion`.
        return abstractCallback.seenVersion != abstractCallback.version.get();
    }

    public FieldPair parseBytes(byte[] bytes) {
        // Parses first and then applies the same type check used by `decodeWith`.
        FieldPair parsed = FieldPair.fromBytes(bytes);
        checkInstance(parsed);
        return parsed;
    }

    /**
     * Always throws: this holder does not accept implicit constructed encodings.
     */
    public FieldPair rejectConstructed(DerSet set) {
        throw new IllegalStateException("unexpected implicit constructed encoding");
    }

    /**
     * Always throws, for implicit primitive encodings.
     */
    public FieldPair rejectPrimitive(PrimitiveEncoding encoding) {
        throw new IllegalStateException("unexpected implicit primitive encoding");
    }

    public List getEntries(String key) {
        key.getClass();
        // Returns null for a key that was never added, not an empty list.
        return (List) ((Map) this.payload).get(key);
    }

    public FieldPair decodeWith(TaggedObject tagged, boolean explicit) {
        RoomDispatch.checkNotNull(tagged);
        // Passes this holder as the decode callback, so `rejectConstructed` and `rejectPrimitive`
        // may be invoked during decoding. The result is then type-checked.
        FieldPair result = tagged.decode(explicit, this);
        checkInstance(result);
        return result;
    }

    public AbstractHolder(int capacity) {
        this.kind = 6;
        // Kind 6 pairs with `getStateHolder`, `resolveValue` and `recycle`, which all cast the
        // payload to `ObjectPool`.
        this.payload = new ObjectPool(capacity);
    }

    public AbstractHolder(Object result, int kindType) {
        this.kind = kindType;
        this.payload = result;
    }

    @Override
    public String toString() {
        // For kind 2, writes a header and then, for each index below `getRegionCount()`, the
        // region's start and end from the subclass hooks.
        switch (this.kind) {
            case 2:
                StringBuilder sb = new StringBuilder("Region: \n");
                for (int i = 0; i < getRegionCount(); i++) {
                    sb.append(StringBuilders.of(i, " ", ": (").append(getRegionStartAt(i)).append("-").append(getRegionEndAt(i)).append(")"));
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
