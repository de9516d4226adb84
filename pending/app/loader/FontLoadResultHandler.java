package app.loader;

import android.widget.TextView;

import c3.x0_2;

import com.shp.novelassistant.R;

import base.BaseDialogFragment;
import app.book.coroutine.ViewUtils;
import app.reader2.ReviewDialog;

import java.util.List;

import kotlin.jvm.functions.Function3;

import kp.ResultKt;
import kp.Unit;

import pp.Continuation;

import rp.SuspendLambda;

import tq.BuildersKt;
import tq.CoroutineScope;

/**
 * Type 0 receives a font list for a ListTools owner; any other type receives a Throwable for a
 * ReviewDialog owner. An owner of the wrong subclass throws ClassCastException.
 */
public final class FontLoadResultHandler extends SuspendLambda implements Function3 {
  public final int type;
  public final BaseDialogFragment owner;
  /**
   * For type 0, true means an empty list opens the fonts picker; for the other type, true
   * suppresses the error message.
   */
  public final boolean showEmpty;

  public FontLoadResultHandler(BaseDialogFragment baseDialogFragment, boolean z, Continuation continuation,
                               int type) {
    super(3, continuation);
    this.type = type;
    this.owner = baseDialogFragment;
    this.showEmpty = z;
  }

  @Override
  public final Object b(Object obj, Object obj2, Object obj3) {
    FontLoadResultHandler handler;
    int type = this.type;
    Unit unit = Unit.INSTANCE;
    boolean showEmpty = this.showEmpty;
    BaseDialogFragment owner = this.owner;
    switch (type) {
    default: {
          CoroutineScope scope = (CoroutineScope) obj;
          Throwable throwable = (Throwable) obj2;
          Continuation continuation = (Continuation) obj3;
          handler = new FontLoadResultHandler((ReviewDialog) owner,
                  showEmpty, continuation, 1);
          handler.value = throwable;
          handler.invokeSuspend(unit);
          return unit;
    }
    }
  }

  /**
   * Holds a List for type 0 and a Throwable for any other type.
   */
  public Object value;

  @Override
  public final Object invokeSuspend(Object obj) {
    int type = this.type;
    Unit unit = Unit.INSTANCE;
    boolean showEmpty = this.showEmpty;
    BaseDialogFragment owner = this.owner;
    switch (type) {
      default:
          Throwable error = (Throwable) value;
          ResultKt.throwOnFailure(obj);
          ReviewDialog dialog = (ReviewDialog) owner;
          // Loading is cleared in every case, even when the message stays hidden.
          dialog.loading = false;
          if (!showEmpty) {
              dialog.getBinding6().loadingView.hide();
              TextView textView = dialog.getBinding6().messageView;
              String message = error.getLocalizedMessage();
              // Falls back to the content_empty text when the throwable has no message; it throws
              // only if that lookup also gives null.
              if (message == null && (message = dialog.P(R.string.content_empty)) == null) {
                  throw new NullPointerException();
              }
              textView.setText(message);
              ViewUtils.show(dialog.getBinding6().messageView);
            }
          return unit;
    }
  }
}
