package app.book.fetch;

import java.io.IOException;

import app.applog.LogHelper;
import app.booksource.edit.ViewModelTocCallback;
import app.log.CrashReporter;
import app.read.ReadBookController;
import app.ui.ToastUtils;
import app.util.CallbackTask;

/**
 * Modes: 0 handles a table-of-contents fetch result, 1 refreshes fragment state, 2 starts the read
 * controller, and the default runs an HTTP/2 reader loop. The second constructor selects the
 * default.
 */
public final class Http2ReaderTask implements aq.a_2 {
  public final int mode;

  public final Object arg;
  public final Object target;

  public Http2ReaderTask(Object obj, int i, Object obj2) {
    this.mode = i;
    this.arg = obj;
    this.target = obj2;
  }

  public Http2ReaderTask(ys.m connection, ys.q_2 reader) {
    super();
    this.mode = 3;
    this.target = connection;
    this.arg = reader;
  }

  @Override
  public final Object invoke() {
    switch (this.mode) {
  case 0:
    kp.v_2 unit = kp.v_2.a;
    FieldPair fieldPair = (FieldPair) this.target;

    // take() returns null once the value has been consumed, so a repeated run falls through every
    // branch and does nothing.
    TocFetchResult fetchResult = (TocFetchResult) ((SingleUseValue) this.arg).take();
    if (fetchResult instanceof TocFetchSuccess) {
      hq.d_2[] properties = FieldPair.delegatedProperties;
      TocLoader loader = fieldPair.getTocLoader();
      if (loader != null) {
        BaseReaderViewModel owner = fieldPair.getViewModel();
        TocFetchSuccess success = (TocFetchSuccess) fetchResult;
        TocReplyHandler handler = new TocReplyHandler(success.payload, new ViewModelTocCallback(owner));
        loader.fetchChapters(success.source, success.book, success.toc, new CallbackTask(handler, 5));
        // B0 runs only when a loader exists and closeDialog is set.
        if (success.closeDialog) {
          fieldPair.B0();
        }
      }
    } else if (fetchResult instanceof TocFetchError) {
      CrashReporter crashReporter = CrashReporter.INSTANCE;
      Throwable error = ((TocFetchError) fetchResult).error;
      LogHelper.putError("\u6362\u6e90\u83b7\u53d6\u76ee\u5f55\u51fa\u9519\n", error.getLocalizedMessage(), crashReporter, error, true);
    } else if (fetchResult != null) {
      ToastUtils.onUnexpectedResult();
      return null;
    }


      return unit;
      case 1:
        kp.v_2 unit2 = kp.v_2.a;
        ChapterListFragment phase1Controller = (ChapterListFragment) this.arg;
        hq.d_2[] properties2 = ChapterListFragment.delegatedProperties;

        if (bq.l_2.a(phase1Controller.getViewModel().stateLiveData.d(), this.target)) {
          phase1Controller.getViewModel().refreshState();
        }
      return unit2;
      case 2:
        ReadBookController readBookController = (ReadBookController) this.arg;
        try {
          ReadBookController.start(readBookController);
        } catch (Throwable th2) {
          kq.n_2 key = ReadBookController.key;
          readBookController.stop();
          ((tq.l_2) this.target).resumeWith(new kp.h_2(th2));
        }
        return kp.v_2.a;
      default:
        ys.m connection = (ys.m) this.target;
        ys.q_2 reader = (ys.q_2) this.arg;
        ys.a_2 connectionCode = ys.a_2.INTERNAL_ERROR;
        ys.a_2 streamCode = ys.a_2.INTERNAL_ERROR;
        IOException failure = null;
        try {
          // The first read must return true for the required SETTINGS preface. Otherwise the
          // IOException path closes with PROTOCOL_ERROR.
          if (!reader.c(true, this)) {
            throw new IOException("Required SETTINGS preface not received");
          }
          // Frames are read until the reader returns false. A clean end gives NO_ERROR for the
          // connection and CANCEL for the streams.
          do {
          } while (reader.c(false, this));
          connectionCode = ys.a_2.NO_ERROR;
          streamCode = ys.a_2.CANCEL;
        } catch (IOException e) {
          failure = e;
          connectionCode = ys.a_2.PROTOCOL_ERROR;
          streamCode = ys.a_2.PROTOCOL_ERROR;
        } finally {
          connection.c(connectionCode, streamCode, failure);
          rs.j_2.b(reader);
        }
        return kp.v_2.a;
    }
  }
}
