/*
 * Takes a SingleUseValue and launches a ChapterLoadCoroutine on the lifecycle scope of the stored
 * owner, so the coroutine is cancelled when that lifecycle is destroyed. Mode 0 and every other
 * mode call two different ChapterLoadCoroutine constructors, which differ in where the value sits
 * among the arguments.
 */
package app.book.fetch;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import base.BaseDialogFragment;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ReadTaskLauncher implements Function1 {
  public final int mode;
  public final LifecycleOwner state;

  public final BaseDialogFragment host;

  public ReadTaskLauncher(LifecycleOwner owner, BaseDialogFragment dialog, int i) {
    this.mode = i;
    this.state = owner;
    this.host = dialog;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (this.mode) {
                case 0:
                  Unit unit = Unit.INSTANCE;
                  // The coroutine starts at once with default start and no added context. invoke
                  // returns Unit without waiting for it.
                  BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.state), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChapterLoadCoroutine(this.state, this.host, (SingleUseValue) obj, null));
                  return unit;
                default:
                  Unit unit2 = Unit.INSTANCE;
                  // Same launch as mode 0, but the value comes before the dialog, which selects
                  // the other constructor.
                  BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.state), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChapterLoadCoroutine(this.state, (SingleUseValue) obj, this.host, null));
                  return unit2;
            }
  }
}
