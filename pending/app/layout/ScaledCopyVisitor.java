/*
 * Copies each item of a scaled layer's source into a fresh list, rebuilding it through the layer's
 * item factory. ScaledLayer.getInitialRange passes this visitor to the source list's forEach. Each
 * visit reads the owner's scaleX and scaleY, which applyViewport sets; until it runs both are 0,
 * so type 7 coordinates collapse to 0. Copies are added to the target under its lock, and the
 * factory's max duration is widened as type 7 copies arrive.
 */
package app.layout;

import item.BookLoader;
import item.Duration;
import item.OverlayItem;

import layer.BaseLayer;

import render.ItemFactory;
import render.ItemList;

import app.task.UrlUtils;

import text.TextFiller;

/**
 * Copies items of the owner's source into the target list, scaling type 7 coordinates
 * by the owner's scale factors.
 */
public final class ScaledCopyVisitor extends UrlUtils {

    public final ScaledLayer owner;
    public final ItemList target;

    public ScaledCopyVisitor(ScaledLayer owner, ItemList target) {
        super(16);
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final int visit(OverlayItem source) {

        long cellId = source.time;
        // Only items whose time is exactly 0 are copied: negative times return 0 and positive
        // times return 1, both without copying.
        if (cellId < 0) {
            return 0;
        }

        BaseLayer scaler = this.owner;
        if (cellId > 0) {
            return 1;
        }

        // The factory may return null for a type, in which case nothing is copied and 0 is
        // returned.
        OverlayItem copy = scaler.config.itemFactory.create(source.getType(), scaler.config);
        if (copy != null) {
            copy.setTime(source.time);
            TextFiller.fill(copy, source.text);
            
            copy.textColor = source.textColor;
            copy.textSize = source.textSize;
            copy.textShadowColor = source.textShadowColor;

            if (source instanceof BookLoader) {

                BookLoader sourceModel = (BookLoader) source;
                BookLoader copyModel = (BookLoader) copy;

                copyModel.priority = source.priority;

                // A new Duration is built from the source value, so the copy does not share the
                // source's Duration object, and fillPath below can read copy.duration.value
                // without it being null.
                copyModel.duration = new Duration(sourceModel.duration.value);
                copyModel.alpha = 0;
                copyModel.rotation = sourceModel.rotation;

                ItemFactory viewport = scaler.config.itemFactory;
                float clipX = sourceModel.beginX;
                float clipY = sourceModel.beginY;
                float clipX2 = sourceModel.endX;
                float clipY2 = sourceModel.endY;

                long timeStart = sourceModel.translationStart;
                long timeSpan = sourceModel.translationSpan;

                float scaleX = this.owner.scaleX;
                float scaleY = this.owner.scaleY;
                viewport.getClass();

                float scaledStartTime;
                float scaledEndTime;
                int type = copy.getType();

                switch (type) {
                    // type 7 items carry begin and end coordinates, scaled to the new display
                    case 7:
                        // These hold scaled begin coordinates: beginX 100 and endX 300 at scaleX
                        // 0.5 give 50 and 150, so deltaX becomes 100.
                        scaledStartTime = clipX * scaleX;
                        scaledEndTime = clipY * scaleY;

                        float scaledWidth = clipX2 * scaleX;
                        float scaledHeight = clipY2 * scaleY;

                        copyModel.beginX = scaledStartTime;
                        copyModel.beginY = scaledEndTime;
                        copyModel.endX = scaledWidth;
                        copyModel.endY = scaledHeight;

                        copyModel.deltaX = scaledWidth - scaledStartTime;
                        copyModel.deltaY = scaledHeight - scaledEndTime;

                        copyModel.translationStart = timeStart;
                        copyModel.translationSpan = timeSpan;

                        // The factory's maxDuration only grows: it is replaced when unset or when
                        // the copy's duration is longer, and onMaxDurationChanged is called after
                        // each replacement.
                        Duration range = viewport.maxDuration;
                        if (range != null) {
                            Duration newRange = copy.duration;
                            if (newRange != null && newRange.value > range.value) {
                                viewport.maxDuration = copy.duration;
                                viewport.onMaxDurationChanged();
                            }
                        } else {
                            viewport.maxDuration = copy.duration;
                            viewport.onMaxDurationChanged();
                        }

                        break;
                }

                scaler.config.itemFactory.fillPath(copy, sourceModel.pathData, sourceModel.pathTiming, copy.duration.value);

            }
            // Timer and generation come from the owning layer rather than from the source, which
            // ties the copy to this layer.
            copy.timer = scaler.timer;

            copy.measureFlag = source.measureFlag;
            copy.visibilityFlag = source.visibilityFlag;
            copy.generation = scaler.config.generation;

            ItemList ms = this.target;

            synchronized (ms.lock) {
                ms.add(copy);
            }
        }
        return 0;
    }
}
