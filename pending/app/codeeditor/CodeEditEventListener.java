package app.codeeditor;

import io.legado.app.ui.code.CodeEditActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * caseIndex 0 reacts only to a focus event whose source is this activity's editor. Any other value
 * reacts to a state event with code 6. Both call onEditorReady.
 */
public final class CodeEditEventListener implements zf.q_2 {
    public final int caseIndex;
    public final CodeEditActivity activity;

    public CodeEditEventListener(CodeEditActivity activity, int i) {
        this.caseIndex = i;
        this.activity = activity;
    }

    @Override
    public final void a(zf.m event, b0.h_2 token) {
        CodeEditActivity codeEditActivity = this.activity;
        switch (this.caseIndex) {
            case 0:
                zf.m focusEvent = (zf.v_2) event;
                if (Intrinsics.areEqual(focusEvent.a, codeEditActivity.getEditor())) {
                    codeEditActivity.onEditorReady();
                    return;
                }
                return;
            default:
                zf.x_2 stateEvent = (zf.x_2) event;
                if (stateEvent.e == 6) {
                    codeEditActivity.onEditorReady();
                    return;
                }
                return;
        }
    }
}
