package app.util;

import app.book.fetch.TocReplyHandler;

import io.legado.app.data.entities.SearchBook;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Runs one of several bound actions on the receiver, chosen by kind. Only the app's kinds whose
 * classes are built are here: 5 and 6, the reply of a change-source host (TocReplyHandler); the
 * audio player, web view, Room and CameraX kinds R8 merged into this class are in
 * pending/app/util/CallbackTask.java. A kind not handled here throws IllegalStateException.
 */
public final class CallbackTask extends FunctionReferenceImpl implements Function0 {
    // Selects which bound action invoke() runs.
    public final int kind;

    /**
     * Binds the handler as receiver with arity 0 and the name "success". The caller picks kind,
     * usually 5 or 6 for this receiver.
     */
    public CallbackTask(TocReplyHandler handler, int kind) {
        super(0, handler, TocReplyHandler.class, "success", "success()V", 0);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
            switch (this.kind) {
                case 5:
                    TocReplyHandler tocReplyHandler = (TocReplyHandler) this.receiver;
                    SearchBook searchBook = tocReplyHandler.searchBook;
                    // compareAndSet delivers the book at most once per handler, even if kinds 5
                    // and 6 both run. While searchBook is null, handled stays false, so a later
                    // call can still deliver.
                    if (searchBook != null && tocReplyHandler.handled.compareAndSet(false, true)) {
                        tocReplyHandler.callback.invoke(searchBook);
                    }
                    return kotlin.Unit.INSTANCE;
                case 6:
                    TocReplyHandler tocReplyHandler2 = (TocReplyHandler) this.receiver;
                    SearchBook searchBook2 = tocReplyHandler2.searchBook;
                    if (searchBook2 != null && tocReplyHandler2.handled.compareAndSet(false, true)) {
                        tocReplyHandler2.callback.invoke(searchBook2);
                    }
                    return kotlin.Unit.INSTANCE;
                default:
                    throw new IllegalStateException("CallbackTask kind " + kind);
            }
    }
}
