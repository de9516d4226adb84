package listener;

import android.view.View;
import app.booksource.edit.CodeAdapter;
import entity.BookSourceItem;

/**
 * A click listener whose kind fixes what it acts on: kind 11 hands a source field that cannot be
 * edited in place (argument) to its adapter's (target) item action.
 */
public final class ClickActions implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object argument;

    public ClickActions(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public void onClick(View view) {
        if (kind == 11) {
            ((CodeAdapter) target).itemAction.invoke((BookSourceItem) argument);
            return;
        }
        throw new IllegalStateException("click kind " + kind);
    }
}
