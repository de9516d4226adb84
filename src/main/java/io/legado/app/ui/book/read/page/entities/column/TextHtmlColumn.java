package io.legado.app.ui.book.read.page.entities.column;

import android.graphics.Canvas;
import android.graphics.Paint;
import io.legado.app.ui.book.read.page.ContentTextView;
import io.legado.app.ui.book.read.page.entities.TextLine;

/** A character of a link in the content: drawn in the link colour and underlined; linkUrl is its target. */
public final class TextHtmlColumn extends TextColumn {
    private final String linkUrl;

    public TextHtmlColumn(float start, float end, String charData, String linkUrl) {
        super(start, end, charData);
        this.linkUrl = linkUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    @Override
    public void draw(ContentTextView view, Canvas canvas) {
        super.draw(view, canvas);
        TextLine line = getTextLine();
        if (line != null && linkUrl != null) {
            Paint paint = textPaint();
            canvas.drawLine(getStart(), line.getLineBase() + 2, getEnd(), line.getLineBase() + 2, paint);
        }
    }
}
