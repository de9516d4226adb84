/*
 * Wraps an editor with an empty Editable whose spans can hold meta-key state, and reports Shift or
 * Alt as pressed only when getMetaState returns 1, so a locked key (state 2) does not count.
 */
package app.editor.keys;

import android.text.Editable;
import android.text.method.MetaKeyKeyListener;

import io.github.rosemoe.sora.widget.CodeEditor;

public final class ModifierKeyTracker extends MetaKeyKeyListener {

    public final CodeEditor editor;
    public final Editable metaText = Editable.Factory.getInstance().newEditable("");

    public boolean locked = false;

    public ModifierKeyTracker(CodeEditor editor) {
        this.editor = editor;
    }

    public boolean isShiftPressed() {
        return getMetaState(metaText, MetaKeyKeyListener.META_SHIFT_ON) == 1;
    }

    public boolean isAltPressed() {
        return getMetaState(metaText, MetaKeyKeyListener.META_ALT_ON) == 1;
    }
}
