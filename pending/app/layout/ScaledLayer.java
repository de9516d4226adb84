/*
 * Presents another layer's items rescaled to this layer's display: applyViewport derives per-axis
 * scale factors from the two displays, and getInitialRange copies the source's items through
 * ScaledCopyVisitor using those factors.
 */
package app.layout;

import layer.BaseLayer;

import render.DisplayInfo;
import render.ItemFactory;
import render.ItemList;

/**
 * Layer that copies the items of another layer, scaled from that layer's display to this one.
 */
public final class ScaledLayer extends BaseLayer {
    public final BaseLayer source;
    public float scaleX;
    public float scaleY;
    public int zoomLevel;

    public ScaledLayer(BaseLayer book) {
        super();
        this.source = book;
    }

    @Override
    public final float getZoomFactor() {
        ItemFactory e = config.itemFactory;
        // A zoomLevel of 682 gives a zoomLimit of 3800, and a baseWidth of 1000 then gives 1100 /
        // 3800, about 0.29; a zoomLevel of 0 makes the float division yield infinity or NaN
        // instead of throwing.
        float zoomLimit = zoomLevel * 3800L / 682.0F;
        float zoomFactor = e.baseWidth * 1.1F / zoomLimit;
        return zoomFactor;
    }

    @Override
    public final ItemList getInitialRange() {

        BaseLayer source = this.source;

        ItemList newRange = new ItemList(0, 0);

        Object sourceRange = source;
        try {
            sourceRange = (ItemList) source.getItems();
        } catch (Exception e) {
            // fall back to the items as they are when they cannot be narrowed
            sourceRange = source.getItems();
        }

        if (sourceRange == null) {
            return newRange;
        }

        ((ItemList) sourceRange).forEach(new ScaledCopyVisitor(this, newRange));

        return newRange;
    }

    @Override
    public final BaseLayer applyViewport(DisplayInfo viewport) {
        super.applyViewport(viewport);

        BaseLayer source = this.source;
        if (source != null) {

            DisplayInfo sourceViewport = source.display;
            if (sourceViewport != null) {
                // These are ratios of this layer's display size to the source's, for example 1080
                // / 720 = 1.5. zoomLevel is taken from the viewport width only while it is still 1
                // or less, so the first qualifying viewport fixes it.
                this.scaleX = (float) this.displayWidth / sourceViewport.width;
                this.scaleY = (float) this.displayHeight / sourceViewport.height;
                if (zoomLevel <= 1) {
                    zoomLevel = viewport.width;
                }
            }
        }
        return this;
    }
}
