/*
 * Bundles the stroke paint, fill paint and two paths that HighlightPainter takes from its state
 * holder and reuses instead of allocating on each draw. Both paints are anti-aliased from
 * construction. Callers set color, shader, width and path contents before every use, so nothing
 * left by a previous draw should be relied on.
 */
package reader.paint;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Paint;
import android.graphics.Path;

/// 绘制高亮时复用的画笔与路径
public final class DrawState {

    /**
     * Outline paint; the PILL shape sets its width, path effect and color before drawing.
     */
    public final Paint strokePaint;
    public final Paint fillPaint;
    public final Path wavePath;
    public final Path fillPath;

    public DrawState() {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.STROKE);
        Paint f = new Paint();
        f.setAntiAlias(true);
        f.setStyle(Paint.Style.FILL);
        this.strokePaint = p;
        this.fillPaint = f;
        this.wavePath = new Path();
        this.fillPath = new Path();
    }

    /**
     * Equality and hash go through the four held objects in the same order, so two states match
     * only when each paint and path matches.
     */
    @Override public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DrawState)) {
            return false;
        }
        DrawState o = (DrawState) other;
        if (!Intrinsics.areEqual(strokePaint, o.strokePaint)) {
            return false;
        }
        if (!Intrinsics.areEqual(fillPaint, o.fillPaint)) {
            return false;
        }
        if (!Intrinsics.areEqual(wavePath, o.wavePath)) {
            return false;
        }
        if (!Intrinsics.areEqual(fillPath, o.fillPath)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + strokePaint.hashCode();
        result = 31 * result + fillPaint.hashCode();
        result = 31 * result + wavePath.hashCode();
        result = 31 * result + fillPath.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DrawState(strokePaint=" + strokePaint + ", fillPaint=" + fillPaint + ", wavePath=" + wavePath + ", fillPath=" + fillPath + ")";
    }
}
