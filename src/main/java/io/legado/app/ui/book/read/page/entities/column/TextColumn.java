package io.legado.app.ui.book.read.page.entities.column;

import android.graphics.Canvas;
import android.graphics.Paint;
import activity.PaintCache;
import android.text.TextPaint;
import io.legado.app.help.HighlightStyle;
import reader.paint.HighlightPainter;
import io.legado.app.ui.book.read.page.ContentTextView;
import io.legado.app.ui.book.read.page.entities.TextLine;
import io.legado.app.ui.book.read.page.provider.ChapterProvider;
import reader.page.select.TextSelectionItem;

/**
 * One character of a text line, drawn between start and end; it can be selected, be a search hit
 * or carry a highlight style.
 */
public class TextColumn implements TextSelectionItem {
    private float start;
    private float end;
    private final String charData;
    private TextLine textLine;
    private boolean selected;
    private boolean isSearchResult;
    private HighlightStyle highlightStyle;

    public TextColumn(float start, float end, String charData) {
        this.start = start;
        this.end = end;
        this.charData = charData;
    }

    @Override
    public void setTextLine(TextLine line) {
        this.textLine = line;
    }

    public TextLine getTextLine() {
        return textLine;
    }

    @Override
    public int getPositionLength() {
        return charData.length();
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

    @Override
    public String getCharData() {
        return charData;
    }

    @Override
    public boolean getSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isSearchResult() {
        return isSearchResult;
    }

    @Override
    public void setSearchResult(boolean searchResult) {
        this.isSearchResult = searchResult;
    }

    @Override
    public HighlightStyle getHighlightStyle() {
        return highlightStyle;
    }

    @Override
    public void setHighlightStyle(HighlightStyle highlightStyle) {
        this.highlightStyle = highlightStyle;
    }

    /** The paint the character is drawn with: the title's or the content's. */
    protected Paint textPaint() {
        return textLine != null && textLine.isTitle() ? ChapterProvider.titlePaint : ChapterProvider.contentPaint;
    }

    @Override
    public void draw(ContentTextView view, Canvas canvas) {
        TextLine line = textLine;
        if (line == null) {
            return;
        }
        HighlightStyle style = highlightStyle;
        if (style != null && style.getFill() != 0) {
            HighlightPainter.drawHighlight(canvas, start, end, line.getLineTop(), line.getLineBottom(),
                    style.getFill(), HighlightStyle.FillShape.RECTANGLE);
        }
        if (selected || isSearchResult) {
            canvas.drawRect(start, line.getLineTop(), end, line.getLineBottom(), view.selectedPaint);
        }
        Paint base = textPaint();
        if (style == null) {
            canvas.drawText(charData, start, line.getLineBase(), base);
            return;
        }
        int color = style.getTextColor() != 0 ? style.getTextColor() : base.getColor();
        Paint paint = HighlightPainter.createHighlightPaint((TextPaint) base, style, color, charData);
        canvas.drawText(charData, start, line.getLineBase(), paint);
        drawDecorations(canvas, line, style, paint);
        PaintCache.pool.release(paint);
    }

    /** The style's underline, strike-through, box and emphasis dot, in their colours (or the text's). */
    private void drawDecorations(Canvas canvas, TextLine line, HighlightStyle style, Paint paint) {
        float density = density();
        paint.setShadowLayer(0, 0, 0, 0);
        int textColor = paint.getColor();
        if (style.getUnderline() != null) {
            HighlightStyle.Underline underline = style.getUnderline().normalized();
            paint.setColor(underline.getColor() != 0 ? underline.getColor() : paint.getColor());
            paint.setStrokeWidth(underline.getThickness() * density);
            float y = line.getLineBase() + underline.getOffset() * density + paint.getStrokeWidth();
            canvas.drawLine(start, y, end, y, paint);
        }
        if (style.getStrike() != null) {
            paint.setColor(style.getStrike().getColor() != 0 ? style.getStrike().getColor() : textColor);
            paint.setStrokeWidth(density);
            float y = (line.getLineTop() + line.getLineBase()) / 2 + line.getLineHeight() / 8;
            canvas.drawLine(start, y, end, y, paint);
        }
        if (style.getBox() != null) {
            paint.setColor(style.getBox().getColor() != 0 ? style.getBox().getColor() : textColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            canvas.drawRect(start, line.getLineTop(), end, line.getLineBottom(), paint);
        }
        if (style.getEmphasis() != null) {
            int color = style.getEmphasis().getColor() != 0 ? style.getEmphasis().getColor() : textColor;
            HighlightPainter.drawDot(canvas, start, end, line.getLineBottom(), color);
        }
    }

    private static float density() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().density;
    }
}
