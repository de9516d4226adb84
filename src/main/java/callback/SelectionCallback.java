package callback;

import io.legado.app.ui.book.read.page.entities.TextLine;
import io.legado.app.ui.book.read.page.entities.TextPage;
import io.legado.app.ui.book.read.page.entities.TextPos;

/**
 * What ContentTextView.touchAt does with the column found under a point: relativeOffset is the
 * vertical offset of the page the column is on, pos its place, then its page, line and the column
 * itself (a reader.page.select.TextRegion).
 */
public interface SelectionCallback {
    void handle(Float relativeOffset, TextPos pos, TextPage page, TextLine line, Object column);
}
