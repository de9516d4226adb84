package io.legado.app.ui.book.read.page.entities.column;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import app.book.coroutine.ToastUtils;
import com.caverock.androidsvg.SVG;
import io.legado.app.help.config.ReadBookConfig;
import io.legado.app.ui.book.read.page.ContentTextView;
import io.legado.app.ui.book.read.page.entities.TextLine;
import io.legado.app.ui.book.read.page.provider.ChapterProvider;
import reader.page.select.TextRegion;

/**
 * The comment count icon after a paragraph's last line: the style's review icon SVG ("{{count}}"
 * stands for the count), or without one a rounded frame with the count. It stands for no
 * character of the chapter text; a tap on it opens the paragraph's comments.
 */
public final class ReviewColumn implements TextRegion {
    private float start;
    private float end;
    private final int count;
    private TextLine textLine;
    private Bitmap icon;
    private String iconSvg;

    public ReviewColumn(float start, float end, int count) {
        this.start = start;
        this.end = end;
        this.count = count;
    }

    /** Side of the icon (px): the text size scaled by the style's review icon scale (percent). */
    public static float iconSize() {
        return ChapterProvider.contentPaint.getTextSize() * ReadBookConfig.INSTANCE.getReviewIconScale() / 100f;
    }

    public int getCount() {
        return count;
    }

    public TextLine getTextLine() {
        return textLine;
    }

    @Override
    public void setTextLine(TextLine line) {
        this.textLine = line;
    }

    @Override
    public int getPositionLength() {
        return 0;
    }

    @Override
    public float getStart() {
        return start;
    }

    @Override
    public void setStart(float start) {
        this.start = start;
    }

    @Override
    public float getEnd() {
        return end;
    }

    @Override
    public void setEnd(float end) {
        this.end = end;
    }

    /** The style's icon for this count, rendered at size px; null without an icon SVG or when it does not render. */
    private Bitmap icon(int size) {
        String svg = ReadBookConfig.INSTANCE.getReviewIconSvg();
        if (svg == null || svg.trim().isEmpty()) {
            return null;
        }
        if (!svg.equals(iconSvg) || icon == null || icon.getWidth() != size) {
            iconSvg = svg;
            try {
                icon = ToastUtils.createBitmap(SVG.getFromString(svg.replace("{{count}}", String.valueOf(count))), size, size);
            } catch (Exception e) {
                icon = null;
            }
        }
        return icon;
    }

    @Override
    public void draw(ContentTextView view, Canvas canvas) {
        TextLine line = textLine;
        if (line == null) {
            return;
        }
        float size = end - start;
        float top = line.getLineTop() + (line.getLineHeight() - size) / 2;
        RectF rect = new RectF(start, top, end, top + size);
        Bitmap bitmap = icon(Math.max((int) size, 1));
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, rect, null);
            return;
        }
        Paint paint = new Paint(ChapterProvider.contentPaint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(size / 16, 1));
        canvas.drawRoundRect(rect, size / 4, size / 4, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 2);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(String.valueOf(count), rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2, paint);
    }
}
