/*
 * A three-argument suspend lambda that takes a scope, a Throwable and a continuation for a
 * ListTools owner. invoke copies the Throwable into a fresh handler with the same type branch and
 * runs it at once. Both branches log the error, prefixed with a font import or font file loading
 * failure title, and show a toast. Type 0 picks the toast text by exception class. Any other type
 * toasts the raw message and then calls setLoading(false) on the owner.
 */
package app.loader;

import com.shp.novelassistant.R;

import app.book.coroutine.ToastUtils;
import app.log.AppLog;
import app.util.CommonUtils;

import kotlin.jvm.functions.Function3;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

public final class FontLoadErrorHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final int type;
    public final ListTools owner;

    public FontLoadErrorHandler(ListTools listTools, Continuation continuation, int type) {
        super(3, continuation);
        this.type = type;
        this.owner = listTools;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        FontLoadErrorHandler handler;
        int type = this.type;
        Unit unit = Unit.INSTANCE;
        ListTools owner = this.owner;
        switch (type) {
          case 0: {
            CoroutineScope scope = (CoroutineScope) obj;
            Throwable throwable = (Throwable) obj2;
            Continuation continuation = (Continuation) obj3;
            // The two invoke branches differ only in the type given to the copy. error must be set
            // before invokeSuspend runs, because invokeSuspend reads it.
            handler = new FontLoadErrorHandler(owner, continuation, 0);
            handler.error = throwable;
            handler.invokeSuspend(unit);
            return unit;
          }
          default: {
              CoroutineScope scope = (CoroutineScope) obj;
              Throwable throwable = (Throwable) obj2;
              Continuation continuation = (Continuation) obj3;
              handler = new FontLoadErrorHandler(owner, continuation, 1);
              handler.error = throwable;
              handler.invokeSuspend(unit);
              return unit;
          }
        }
    }

    /**
     * Written by invoke on the fresh copy only; the instance that invoke is called on keeps it
     * null.
     */
    public Throwable error;

    @Override
    public final Object invokeSuspend(Object obj) {
        int type = this.type;
        Unit unit = Unit.INSTANCE;
        ListTools owner = this.owner;
        Throwable error = this.error;
        switch (type) {
        case 0:
            // Rethrows if the resumed value is a failed Result, before any logging.
            ResultKt.throwOnFailure(obj);
            AppLog.put(CommonUtils.concat("导入字体失败\n", error.getLocalizedMessage()),
                    error);
            // An IllegalArgumentException gets R.string.wrong_format. An IOException or any other
            // Throwable gets R.string.error_read_file.
            ToastUtils.toast((error instanceof IllegalArgumentException) ?
                            R.string.wrong_format :
                            R.string.error_read_file,
                    owner);
            return unit;
        default:
            ResultKt.throwOnFailure(obj);
            AppLog.put(CommonUtils.concat("加载字体文件失败\n", error.getLocalizedMessage()),
                    error);
            // The raw localized message is prefixed with "getFontFiles:". setLoading(false)
            // follows the toast for every error, so the owner's loading flag is reset after any
            // failure.
            ToastUtils.toastMessage(owner, "getFontFiles:" + error.getLocalizedMessage());
            owner.setLoading(false);
            return unit;
        }
    }
}
