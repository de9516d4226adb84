/*
 * Tests each visited item's bounds against one point and appends the hits to the target list,
 * reusing the RectF in the shared state's tertiary slot as scratch for every item.
 */
package app.layout;

import android.graphics.RectF;

import item.ItemVisitor;
import item.OverlayItem;

import render.ItemList;

/**
 * Collects the items whose bounds contain the point (centerX, centerY).
 */
public final class BoundsHitFilter extends ItemVisitor {
    public final SharedState context;
    public final float centerX;
    public final float centerY;
    public final ItemList target;

    public BoundsHitFilter(SharedState context, float centerX, float centerY, ItemList target) {
        super(16);
        this.context = context;
        this.centerX = centerX;
        this.centerY = centerY;
        this.target = target;
    }

    @Override
    public final int visit(OverlayItem drawable) {
        RectF rect = (RectF) this.context.tertiary;
        rect.set(drawable.getLeft(), drawable.getTop(), drawable.getRight(), drawable.getBottom());

        float x = this.centerX;
        float y = this.centerY;

        // RectF.intersect compares strictly, so a point lying exactly on an item's edge is not a
        // hit.
        if (rect.intersect(x - 0, y - 0, x + 0, y + 0)) {
            target.add(drawable);
        }
        return 0;
    }
}
