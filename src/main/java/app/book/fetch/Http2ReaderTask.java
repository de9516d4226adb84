package app.book.fetch;

import app.booksource.edit.ViewModelTocCallback;
import app.lambda.ReadBookController;
import app.log.AppLog;
import app.book.coroutine.ToastUtils;
import app.util.CallbackTask;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Modes: 0 handles a table-of-contents fetch result, 1 refreshes fragment state, 2 starts the read
 * controller, and the default runs an HTTP/2 reader loop. Only the app's modes are here; the HTTP/2
 * reader loop R8 merged into this class (OkHttp's connection reader) is in
 * pending/app/book/fetch/Http2ReaderTask.java. A mode not handled here throws IllegalStateException.
 */
public final class Http2ReaderTask implements Function0 {
  public final int mode;

  public final Object arg;
  public final Object target;

  public Http2ReaderTask(Object obj, int i, Object obj2) {
    this.mode = i;
    this.arg = obj;
    this.target = obj2;
  }

  @Override
  public final Object invoke() {
    switch (this.mode) {
  case 0:
    Unit unit = Unit.INSTANCE;
    ChangeSourceDialog dialog = (ChangeSourceDialog) this.target;

    // take() returns null once the value has been consumed, so a repeated run falls through every
    // branch and does nothing.
    TocFetchResult fetchResult = (TocFetchResult) ((SingleUseValue) this.arg).take();
    if (fetchResult instanceof TocFetchSuccess) {
      TocLoader loader = dialog.getTocLoader();
      if (loader != null) {
        BaseReaderViewModel owner = dialog.getViewModel();
        TocFetchSuccess success = (TocFetchSuccess) fetchResult;
        TocReplyHandler handler = new TocReplyHandler(success.payload, new ViewModelTocCallback(owner));
        loader.fetchChapters(success.source, success.book, success.toc, new CallbackTask(handler, 5));
        // dismiss() runs only when a loader exists and closeDialog is set.
        if (success.closeDialog) {
          dialog.dismiss();
        }
      }
    } else if (fetchResult instanceof TocFetchError) {
      Throwable error = ((TocFetchError) fetchResult).error;
      AppLog.put("\u6362\u6e90\u83b7\u53d6\u76ee\u5f55\u51fa\u9519\n" + error.getLocalizedMessage(), error, true);
    } else if (fetchResult != null) {
      ToastUtils.onUnexpectedResult();
      return null;
    }


      return unit;
      case 1:
        Unit unit2 = Unit.INSTANCE;
        ChapterListFragment fragment = (ChapterListFragment) this.arg;

        if (Intrinsics.areEqual(fragment.getViewModel().stateLiveData.getValue(), this.target)) {
          fragment.getViewModel().refreshState();
        }
      return unit2;
      case 2:
        ReadBookController readBookController = (ReadBookController) this.arg;
        try {
          ReadBookController.start(readBookController);
        } catch (Throwable th2) {
          Regex key = ReadBookController.KEY;
          readBookController.stop();
          ((CancellableContinuation) this.target).resumeWith(ResultKt.createFailure(th2));
        }
        return Unit.INSTANCE;
      default:
        throw new IllegalStateException("Http2ReaderTask mode " + mode);
    }
  }
}
