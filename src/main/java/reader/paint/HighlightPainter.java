/*
 * Draws highlight decorations for text: a dot under a run, a background whose outline follows the
 * fill shape, and a text paint derived from the highlight style. The draw methods take their
 * paints and path from the DrawState supplied by drawStates. Because those objects are shared,
 * color and shader are set on every call.
 */
package reader.paint;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;

import app.book.coroutine.BatchDelayReporter;

import font.FontCache;
import font.FontEntry;

import holder.StateHolder;

import io.legado.app.help.HighlightStyle;

import activity.PaintCache;

import kotlin.ranges.RangesKt;

import app.book.coroutine.ToastUtils;

public abstract class HighlightPainter {

    /**
     * Supplies the DrawState whose paints and paths the draw methods reuse.
     */
    public static final StateHolder drawStates = new StateHolder(4);

    /**
     * Circle of radius 1.6 dp centred between left and right, with its lowest point 0.5 dp above
     * bot.
     */
    public static void drawDot(Canvas canvas, float left, float right, float bot, int color) {
        final var state = (DrawState) drawStates.get();
        Paint p = state.fillPaint;
        float radius = BatchDelayReporter.dpToPx(1.6f);
        p.setColor(color);
        canvas.drawCircle(
            (left + right) / 2f,
            bot - radius - BatchDelayReporter.dpToPx(0.5f),
            radius, p);
    }

    public static void drawHighlight(Canvas canvas,
                                     float left, float right, float top, float bot,
                                     int color, HighlightStyle.FillShape shape) {
        // Empty or inverted bounds draw nothing.
        if (right <= left || bot <= top) return;

        final var state = (DrawState) drawStates.get();
        Path path = state.fillPath;
        Paint p = state.fillPaint;
        // The fill paint is shared and MARKER puts a shader on it, so it is cleared here and solid
        // shapes draw in plain color.
        p.setShader(null);

        switch (shape) {
            // These three shapes draw the same plain rectangle over the bounds given.
            case RECTANGLE, HALF, BASELINE -> {
                p.setColor(color);
                canvas.drawRect(left, top, right, bot, p);
            }

            case ROUNDED -> {
                float radius = BatchDelayReporter.dpToPx(3f);
                p.setColor(color);
                canvas.drawRoundRect(left, top, right, bot, radius, radius, p);
            }

            case PILL -> {
                float h = bot - top;
                float radius = h / 2f;
                /// 丸角背景使用颜色局部透明度
                int alpha50 = (int) ((color >>> 24) * 0.35f);
                int fillColor = (RangesKt.coerceIn(alpha50, 0, 255) << 24) | (color & 0x00FFFFFF);
                p.setColor(fillColor);
                canvas.drawRoundRect(left, top, right, bot, radius, radius, p);

                Paint s = state.strokePaint;
                s.setStrokeWidth(BatchDelayReporter.dpToPx(1f));
                s.setPathEffect(null);
                s.setColor(color);
                float half = s.getStrokeWidth() / 2f;
                final float doubleHalf = 2f * half;
                // The stroke is inset by half its width so the outline stays inside the bounds; it
                // is skipped when the box is not larger than the stroke in both directions.
                if (right - left > doubleHalf && h > doubleHalf) {
                    float r = Math.max(0f, radius - half);
                    canvas.drawRoundRect(
                        left + half, top + half, 
                        right - half, bot - half, 
                        r, r, s);
                }
            }

            case MARKER -> {
                p.setColor(color);
                // The same RGB with zero alpha, so the gradient fades in over the first 4% of the
                // width and out over the last 4%.
                int start = color & 0x00FFFFFF;
                p.setShader(
                    new LinearGradient(
                        left,
                        0f,
                        right,
                        0f,
                        new int[]{ start, color, color, start },
                        new float[]{ 0f, 0.04f, 0.96f, 1f },
                        Shader.TileMode.CLAMP));
                float radius = BatchDelayReporter.dpToPx(2f);
                path.reset();
                // The eight radii are x/y pairs for the top-left, top-right, bottom-right and
                // bottom-left corners, which gives uneven corners.
                path.addRoundRect(
                    left,
                    top,
                    right,
                    bot,
                    new float[] { radius, 2f * radius, 2.5f * radius, radius, 1.5f * radius,
                            2f * radius, 2f * radius, radius },
                    Path.Direction.CW);
                canvas.drawPath(path, p);
                p.setShader(null);
            }

            default -> ToastUtils.unreachable();
        }
    }

    /// 按高亮样式派生绘制文字用的画笔
    public static Paint createHighlightPaint(
            TextPaint textPaint, HighlightStyle style, int color, String text) {
        // Paint.set copies every attribute of textPaint, replacing whatever the pooled paint held
        // from an earlier use.
        Paint r = (Paint) PaintCache.pool.acquire();
        r.set(textPaint);
        r.setColor(color);
        // Fake bold already on the text paint is kept, whatever the style says.
        r.setFakeBoldText(r.isFakeBoldText() || style.getBold());

        if (style.getItalic()) r.setTextSkewX(-0.25f);

        if (style.getShadow() != null) {
            var sd = style.getShadow();
            r.setShadowLayer(sd.getRadius(), sd.getDx(), sd.getDy(), sd.getColor());
        }

        if (style.getResolvedFontPath().length() > 0) {
            var fontPath = style.getResolvedFontPath();
            var e = fontPath.length() != 0 ? (FontEntry) FontCache.loadedFonts.get(fontPath) : null;
            var face = e != null ? e.typeface : null;
            if (face != null) {
                Typeface oTf = textPaint.getTypeface();
                // Keeps the style of the original typeface, or NORMAL when the text paint has
                // none.
                r.setTypeface(Typeface.create(face, oTf != null ? oTf.getStyle() : Typeface.NORMAL));

                float origW = textPaint.measureText(text);
                float faceW = r.measureText(text);
                // Example: origW 100 and faceW 120 give a scale of 0.833, so the custom face fills
                // the same width as the original text. The scale falls back to 1 when either width
                // is not finite or not positive.
                float scale =
                        Math.abs(origW) <= Float.MAX_VALUE
                                        && Math.abs(faceW) <= Float.MAX_VALUE
                                        && origW > 0f
                                        && faceW > 0f
                                ? origW / faceW
                                : 1f;
                r.setTextScaleX(r.getTextScaleX() * scale);
            }
        }
        return r;
    }
}
