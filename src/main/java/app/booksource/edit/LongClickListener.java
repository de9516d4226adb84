package app.booksource.edit;

import android.view.View;





import entity.BookSourceItem;


import io.legado.app.lib.prefs.SwitchPreference;

import kotlin.jvm.functions.Function1;





/**
 * Long-click listener in which kind fixes both the target type and the argument type.
 * Built here are kinds 0 and 5 (a source field's adapter; the editor item adapter is the code
 * adapter), 1, 4 and the default; the group, RSS star and remote book rows (2, 3, 6) wait in
 * pending/app/booksource/edit/LongClickListener.java.
 */
public final class LongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public LongClickListener(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Every kind except 4 and default consumes the click by returning true. Those two return
        // the function's result, which must be a non-null Boolean or unboxing throws.
        switch (this.kind) {
            case 0:
                CodeAdapter codeAdapter = (CodeAdapter) this.target;
                BookSourceItem codeItem = (BookSourceItem) this.argument;
                codeAdapter.itemAction.invoke(codeItem);
                return true;
            case 1:
                ((Function1) this.target).invoke((View) this.argument);
                return true;
            case 2:
            case 3:
            case 6:
                throw new IllegalStateException("kind " + this.kind + " waits in pending/app/booksource/edit/LongClickListener.java");
            case 4:
                return (Boolean) ((Function1) this.target).invoke((SwitchPreference) this.argument);
            case 5:
                CodeAdapter editorAdapter = (CodeAdapter) this.target;
                BookSourceItem editorItem = (BookSourceItem) this.argument;
                editorAdapter.itemAction.invoke(editorItem);
                return true;
            default:
                Function1 labelAction = (Function1) this.target;
                String str2 = (String) this.argument;
                return (Boolean) labelAction.invoke(str2);
        }
    }
}
