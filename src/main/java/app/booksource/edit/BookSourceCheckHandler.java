/*
 * Callback run with the saved BookSource once the editor activity has stored a source: kind 0
 * opens the debug screen, and any other kind opens the login screen if the source has a login.
 * EditResultHandler passes kind 0 after a save made for debugging and kind 1 after a save made for
 * login.
 */
package app.booksource.edit;

import com.shp.novelassistant.R;

import io.legado.app.data.entities.BookSource;
import io.legado.app.ui.book.source.edit.JsSourceEditActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.book.coroutine.ToastUtils;

public final class BookSourceCheckHandler implements Function1 {
    public final int kind;
    public final JsSourceEditActivity activity;

    public BookSourceCheckHandler(JsSourceEditActivity jsSourceEditActivity, int i) {
        this.kind = i;
        this.activity = jsSourceEditActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        BookSource bookSource = (BookSource) obj;
        Unit unit = Unit.INSTANCE;
        JsSourceEditActivity jsSourceEditActivity = this.activity;
        switch (this.kind) {
            case 0:
                bookSource.getClass();
                jsSourceEditActivity.openDebug();
                return unit;
            default:
                bookSource.getClass();
                // Without a login, the state returns to READY and the user is told so, then the
                // editor reopens on the last source text, or the activity finishes if there is
                // none.
                if (bookSource.hasLogin()) {
                    jsSourceEditActivity.openLogin();
                } else {
                    jsSourceEditActivity.editState = EditState.READY;
                    ToastUtils.showToastRes(jsSourceEditActivity, R.string.source_no_login);
                    String text = jsSourceEditActivity.sourceText;
                    if (text != null) {
                        jsSourceEditActivity.openCodeEditor(text);
                    } else {
                        jsSourceEditActivity.finish();
                    }
                }
                return unit;
        }
    }
}
