package io.legado.app.ui.code;

import androidx.lifecycle.ViewModel;

/**
 * What the code editor keeps across a recreation: the edited text and the cursor index.
 * DispatchTask kind 13 moves the editor's cursor to position.
 */
public final class CodeEditViewModel extends ViewModel {
    /** Edited text; null until the screen first pauses. */
    public String text;
    /** Cursor as a character index into the text. */
    public int position;
}
