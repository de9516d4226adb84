package io.legado.app.ui.book.read.page.entities.column;

import android.graphics.Canvas;
import android.graphics.Paint;
import io.legado.app.help.HighlightStyle;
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
        if (selected || isSearchResult) {
            canvas.drawRect(start, line.getLineTop(), end, line.getLineBottom(), view.selectedPaint);
        }
        canvas.drawText(charData, start, line.getLineBase(), textPaint());
    }
}
