/*
 * Text span that replaces its characters with a battery-shaped icon filled in proportion to
 * percent. Both getSize and draw build sizes with computeDimensions from the paint's text size, so
 * the reserved width and the drawn icon agree. draw centres the icon on the height of a digit and
 * restores the paint's style and stroke width afterwards.
 */
package reader.paint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

import kotlin.ranges.RangesKt;

/// 以电池样式绘制的进度图标
public final class ProgressSpan extends ReplacementSpan {

  public final int percent;

  /**
   * Reused for the bounds of "0", which give the vertical centre of digits.
   */
  public final Rect textBounds = new Rect();

  public ProgressSpan(int percent) {
    this.percent = percent;
  }

  /**
   * Example: widthScale 40 gives a body of 40 by 23.2, a terminal of 4.8 by 9.744, a gap of 4.8
   * and a stroke of 2.4; scales below 1 are treated as 1.
   */
  public static Dimensions computeDimensions(float widthScale) {
    var base = Math.max(1f, widthScale);
    return new Dimensions(
        base, base * 0.58f, base * 0.12f, base * 0.58f * 0.42f, base * 0.12f, Math.max(1f, base * 0.06f));
  }

  @Override
  public boolean equals(Object obj) {
    // Equality and hash depend only on percent.
    return obj instanceof ProgressSpan p && this.percent == p.percent;
  }

  @Override
  public int hashCode() {
    return percent;
  }

  @Override
  public int getSize(
      @NonNull Paint paint,
      @NonNull CharSequence text,
      int start,
      int end,
      Paint.FontMetricsInt fm) {
    // Example: text size 40 gives ceil(4.8 * 2 + 40 + 4.8) = ceil(54.4) = 55. fm is left
    // untouched, so the line height does not change.
    var d = computeDimensions(paint.getTextSize());
    return (int) Math.ceil(d.horizontalGap * 2f + d.bodyWidth + d.terminalWidth);
  }

  @Override
  public void draw(
      @NonNull Canvas canvas,
      @NonNull CharSequence text,
      int start,
      int end,
      float x,
      int top,
      int y,
      int bottom,
      @NonNull Paint paint) {
    final var d = computeDimensions(paint.getTextSize());
    final var strokeWidth = d.strokeWidth;

    paint.getTextBounds("0", 0, 1, textBounds);
    // Bounds are relative to the baseline, with top negative, so the centre lies above y.
    final var textCenterY = y + (textBounds.top + textBounds.bottom) / 2f;

    final float startX = x + d.horizontalGap;
    final float endX = startX + d.bodyWidth;
    final float topY = textCenterY - d.bodyHeight / 2f;
    final float bottomY = textCenterY + d.bodyHeight / 2f;

    final var originalStyle = paint.getStyle();
    final var originalStrokeWidth = paint.getStrokeWidth();
    try {
      paint.setStrokeWidth(strokeWidth);
      paint.setStyle(Paint.Style.STROKE);
      canvas.drawRect(startX, topY, endX, bottomY, paint);

      paint.setStyle(Paint.Style.FILL);
      float tTopY = textCenterY - d.terminalHeight / 2f;
      float tBottomY = textCenterY + d.terminalHeight / 2f;
      canvas.drawRect(
          endX,
          tTopY,
          endX + d.terminalWidth,
          tBottomY,
          paint);

      // Example at size 40: gap = min(3.6, 5.8) = 3.6, so maxFillWidth is (int) 32.8 = 32, and
      // percent 50 fills 16 pixels.
      var gap = Math.min(strokeWidth * 1.5f, d.bodyHeight * 0.25f);
      var filledStartX = startX + gap;
      var filledEndX = endX - gap;
      var filledTopY = topY + gap;
      var filledBottomY = bottomY - gap;

      var maxFillWidth = (int) Math.max(0f, filledEndX - filledStartX);
      // Percent outside 0 to 100 is clamped, and integer division truncates the bar width.
      int barWidth = RangesKt.coerceIn(percent, 0, 100) * maxFillWidth / 100;
      if (barWidth > 0) {
        canvas.drawRect(
            filledStartX,
            filledTopY,
            filledStartX + barWidth,
            filledBottomY,
            paint);
      }
    } finally {
      paint.setStyle(originalStyle);
      paint.setStrokeWidth(originalStrokeWidth);
    }
  }
}
