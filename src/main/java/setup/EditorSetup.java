package setup;

import android.graphics.Typeface;

import io.github.rosemoe.sora.widget.CodeEditor;
import io.legado.app.ui.code.CodeEditActivity;

/** Applies the code editor's settings to the screen's sora-editor. */
public final class EditorSetup {
    private EditorSetup() {
    }

    /**
     * Text size (sp) and word wrap; typeface and the line-number switch only when given (null
     * keeps the editor's own).
     */
    public static void applySettings(CodeEditActivity activity, int textSize, Typeface typeface, boolean wordWrap,
                                     Boolean lineNumbers) {
        CodeEditor editor = activity.getEditor();
        editor.setTextSize(textSize);
        if (typeface != null) {
            editor.setTypefaceText(typeface);
        }
        editor.setWordwrap(wordWrap);
        if (lineNumbers != null) {
            editor.setLineNumberEnabled(lineNumbers);
        }
    }
}
