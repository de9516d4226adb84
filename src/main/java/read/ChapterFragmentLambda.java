package read;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Dialog buttons of the chapter list. Kind 2 (cancel of the title editor) closes the soft
 * keyboard the editor opened; the chapter stays as it was.
 */
public final class ChapterFragmentLambda implements Function1<DialogInterface, Unit> {
    public final ChapterEditFragment fragment;
    public final int kind;

    public ChapterFragmentLambda(ChapterEditFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Unit invoke(DialogInterface dialog) {
        View view = fragment.getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        return Unit.INSTANCE;
    }
}
