package reader.paint;

import io.legado.app.ui.book.read.page.entities.TextPos;

/** An action on a place of the shown text (the column a gesture picked). */
public interface TextPosAction {
    void invoke(TextPos pos);
}
