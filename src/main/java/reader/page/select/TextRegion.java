/*
 * Describes a horizontal span within a text line, bounded by start and end values that can be read
 * and set. The span can be hit-tested against a position and drawn onto a canvas.
 */
package reader.page.select;

import android.graphics.Canvas;

import io.legado.app.ui.book.read.page.ContentTextView;
import io.legado.app.ui.book.read.page.entities.TextLine;

public interface TextRegion {

    void setTextLine(TextLine line);

    int getPositionLength();

    float getStart();

    void setStart(float density);

    float getEnd();

    void setEnd(float density);

    /**
     * Both bounds are exclusive, so a value equal to start or end is not a touch.
     */
    default boolean isTouch(float density) {
        return density > getStart() && density < getEnd();
    }

    void draw(ContentTextView contentTextView, Canvas canvas);
}
