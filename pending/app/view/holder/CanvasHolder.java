/*
 * A concrete holder of kind 0 whose payload is the given `StreamSource`. Every abstract hook is a
 * no-op or hands back an argument unchanged, and it reports zero regions. The two `BitStream`
 * fields, one sized 4 and one sized from `BookLoader.DEFAULT`, and the counters and flags are
 * public state for other code to use; nothing here reads them.
 */
package app.view.holder;

import style.StyleSpec;

import render.Layer;
import render.Node;

import app.sync.SyncContext;
import app.sync.CachedPoint;

import java.util.List;

import parsing.BitStream;

import loading.BookLoader;

import source.StreamSource;

public final class CanvasHolder extends AbstractHolder {
    public final BitStream scratch = new BitStream(4);
    public final BitStream buffer = new BitStream(BookLoader.DEFAULT);
    public int offset;
    public int counter;
    public boolean flagActive;
    public boolean enabled;

    public CanvasHolder(StreamSource style) {
        // Kind 0 falls to the default branches, so `equals` and `toString` use the superclass
        // behavior.
        super(style, 0);
    }

    @Override // app.view.holder.AbstractHolder
    public void applyStyle(StyleSpec style) {
    }

    @Override // app.view.holder.AbstractHolder
    public void bind(SyncContext context) {
    }

    @Override // app.view.holder.AbstractHolder
    public void prepareLayer(Layer layer) {
    }

    @Override // app.view.holder.AbstractHolder
    public Node dispatchChildren(Node text, List typography) {
        // Ignores the children list and returns the node as given.
        return text;
    }

    @Override // app.view.holder.AbstractHolder
    public void releaseLayer(Layer canvas) {
    }

    @Override // app.view.holder.AbstractHolder
    public CachedPoint transformResult(Layer layer, CachedPoint point) {
        return point;
    }

    @Override
    public int clampIndex(int index, int start) {
        // Returns the second argument untouched, so no clamping takes place.
        return start;
    }

    @Override
    public int clampOffset(int offset, int length) {
        // Likewise returns the supplied length as the offset.
        return length;
    }

    @Override
    public void reset() {
    }

    @Override
    public void finish() {
    }

    @Override
    public int getRegionCount() {
        // Zero regions, so the region getters below are never reached through a loop bounded by
        // this count.
        return 0;
    }

    @Override
    public int getRegionStartAt(int index) {
        return 0;
    }

    @Override
    public int getRegionEndAt(int index) {
        return 0;
    }
}
