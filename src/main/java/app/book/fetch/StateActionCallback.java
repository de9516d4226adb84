package app.book.fetch;

import androidx.lifecycle.LifecycleOwner;
import base.BaseDialogFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred action. Kind 0 passes value and state to ChangeSourceDialog.handleEvent; any other kind passes
 * them to ChapterListFragment.handleEvent. target must be the matching type, or the cast throws
 * ClassCastException.
 */
public final class StateActionCallback implements Function0 {
  public final int kind;
  /**
   * LifecycleOwner passed unchanged to whichever handler runs.
   */
  public final LifecycleOwner state;
  public final BaseDialogFragment target;
  /**
   * Passed on without being unwrapped, so when its one-time take() happens is up to the handler.
   */
  public final SingleUseValue value;

  /**
   * Parameter order differs from field order: dialog, value, owner, then kind.
   */
  public StateActionCallback(BaseDialogFragment baseDialogFragment, SingleUseValue singleUseValue, LifecycleOwner owner, int i) {
    this.kind = i;
    this.target = baseDialogFragment;
    this.value = singleUseValue;
    this.state = owner;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        Unit unit = Unit.INSTANCE;
        ChangeSourceDialog dialog = (ChangeSourceDialog) this.target;
        SingleUseValue singleUseValue = this.value;
        // getClass() throws NullPointerException before the handler runs if value is null.
        singleUseValue.getClass();
        ChangeSourceDialog.handleEvent(dialog, singleUseValue, this.state);

        return unit;
      default:
        Unit unit2 = Unit.INSTANCE;
        ChapterListFragment fragment = (ChapterListFragment) this.target;
        SingleUseValue singleUseValue2 = this.value;
        singleUseValue2.getClass();
        ChapterListFragment.handleEvent(fragment, singleUseValue2, this.state);

        return unit2;
    }
  }
}
