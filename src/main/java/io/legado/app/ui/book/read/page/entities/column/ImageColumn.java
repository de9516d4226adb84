package io.legado.app.ui.book.read.page.entities.column;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import io.legado.app.ui.book.read.page.ContentTextView;
import io.legado.app.ui.book.read.page.entities.TextLine;
import java.io.File;
import reader.page.select.TextRegion;

/** An image of the content (src: its file path or url), drawn over the width of its line. */
public final class ImageColumn implements TextRegion {
    private float start;
    private float end;
    private final String src;
    private TextLine textLine;
    private Bitmap bitmap;

    public ImageColumn(float start, float end, String src) {
        this.start = start;
        this.end = end;
        this.src = src;
    }

    public String getSrc() {
        return src;
    }

    @Override
    public void setTextLine(TextLine line) {
        this.textLine = line;
    }

    /** An image stands for one character of the chapter text. */
    @Override
    public int getPositionLength() {
        return 1;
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
    public void draw(ContentTextView view, Canvas canvas) {
        TextLine line = textLine;
        if (line == null) {
            return;
        }
        if (bitmap == null && new File(src).isFile()) {
            bitmap = BitmapFactory.decodeFile(src);
        }
        RectF rect = new RectF(start, line.getLineTop(), end, line.getLineBottom());
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, rect, null);
        } else {
            canvas.drawRect(rect, view.selectedPaint);
        }
    }
}
