/*
 * A three-argument suspend lambda whose type decides both the owner's real class and the meaning
 * of the second argument. Type 0 treats the owner as ListTools and the argument as a List of
 * results. Any other type treats the owner as ReviewDialog and the argument as a Throwable. invoke
 * stores the argument in value on a fresh copy and runs invokeSuspend at once. A non-empty list
 * fills the owner's adapter; an error clears the dialog's loading flag and may show a message.
 */
package app.loader;

import androidx.lifecycle.LifecycleOwnerKt;

import android.widget.TextView;

import app.reader2.ReviewDialog;

import base.BaseDialogFragment;

import com.shp.novelassistant.R;

import utils.ViewExtensions;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function3;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import loader.BookLoaderAdapter;

public final class FontLoadResultHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
  public final int type;
  public final BaseDialogFragment owner;
  /**
   * Meaning differs by type. For type 0, true allows the fallback launch on an empty list; for
   * type 1, true suppresses the error display.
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
  public final Object invoke(Object obj, Object obj2, Object obj3) {
    FontLoadResultHandler handler;
    int type = this.type;
    Unit unit = Unit.INSTANCE;
    boolean showEmpty = this.showEmpty;
    BaseDialogFragment owner = this.owner;
    switch (type) {
    case 0: {
        CoroutineScope scope = (CoroutineScope) obj;
        List list = (List) obj2;
        Continuation continuation = (Continuation) obj3;
        // The cast throws ClassCastException if a type 0 handler was built with any other
        // BaseDialogFragment.
        handler = new FontLoadResultHandler((ListTools) owner,
                showEmpty, continuation, 0);
        handler.value = list;
        handler.invokeSuspend(unit);
        return unit;
    }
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
   * Set by invoke on the copy only, and read back in invokeSuspend with the cast that matches
   * type.
   */
  public Object value;

  @Override
  public final Object invokeSuspend(Object obj) {
    int type = this.type;
    Unit unit = Unit.INSTANCE;
    boolean showEmpty = this.showEmpty;
    BaseDialogFragment owner = this.owner;
    switch (type) {
      case 0:
        ListTools _this = (ListTools) owner;
        List it = (List) value;
        ResultKt.throwOnFailure(obj);
        // Example: three fonts go to the adapter. Zero fonts with showEmpty true launch
        // FontFilesLoader type 1. Zero fonts with showEmpty false change nothing, so the adapter
        // keeps its previous items.
        if (!it.isEmpty()) {
            int companion = ListTools.STABLE;
            ((BookLoaderAdapter) _this.adapter.getValue()).setItems(it);
        } else if (showEmpty) {
            int companion = ListTools.STABLE;
              // Launched with no extra context and default start in the owner's lifecycle scope,
              // so the job is cancelled when that lifecycle is destroyed.
              BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(_this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FontFilesLoader(_this, null, 1));
        }
        return unit;
      default:
          Throwable error = (Throwable) value;
          ResultKt.throwOnFailure(obj);
          ReviewDialog dialog = (ReviewDialog) owner;
          // loading is cleared for every error, even when showEmpty hides the display.
          dialog.loading = false;
          if (!showEmpty) {
              dialog.getBinding().progressBar.hide();
              TextView textView = dialog.getBinding().tvMsg;
              String message = error.getLocalizedMessage();
              // A null localized message falls back to the content_empty string. The
              // NullPointerException is reached only if that lookup also gives null.
              if (message == null && (message = dialog.getString(R.string.content_empty)) == null) {
                  throw new NullPointerException();
              }
              textView.setText(message);
              // tvMsg is made visible only after its text is set, so it never shows stale text.
              ViewExtensions.visible(dialog.getBinding().tvMsg);
            }
          return unit;
    }
  }
}
