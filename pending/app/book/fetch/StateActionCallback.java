package app.book.fetch;

import base.BaseDialogFragment;

/**
 * Deferred action. Kind 0 passes value and state to FieldPair.handleEvent; any other kind passes
 * them to ChapterListFragment.handleEvent. target must be the matching type, or the cast throws
 * ClassCastException.
 */
public final class StateActionCallback implements aq.a_2 {
  public final int kind;
  public final y2.u0_2 state;
  public final BaseDialogFragment target;
  public final SingleUseValue value;

  public StateActionCallback(BaseDialogFragment baseDialogFragment, SingleUseValue singleUseValue, y2.u0_2 owner, int i) {
    this.kind = i;
    this.target = baseDialogFragment;
    this.value = singleUseValue;
    this.state = owner;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        kp.v_2 unit = kp.v_2.a;
        FieldPair fieldPair = (FieldPair) this.target;
        SingleUseValue singleUseValue = this.value;
        singleUseValue.getClass();
        FieldPair.handleEvent(fieldPair, singleUseValue, this.state);

        return unit;
      default:
        kp.v_2 unit2 = kp.v_2.a;
        ChapterListFragment phase1Controller = (ChapterListFragment) this.target;
        SingleUseValue singleUseValue2 = this.value;
        singleUseValue2.getClass();
        ChapterListFragment.handleEvent(phase1Controller, singleUseValue2, this.state);

        return unit2;
    }
  }
}
