package app.book.fetch;

import kotlin.jvm.functions.Function1;

/**
 * Starts a ChapterLoadCoroutine for the received SingleUseValue. Mode 0 and other modes pass host
 * and value in opposite order, which selects different constructors.
 */
public final class ReadTaskLauncher implements Function1 {
  public final int mode;
  public final y2.u0_2 state;

  public final FieldPair host;

  public ReadTaskLauncher(y2.u0_2 owner, FieldPair fieldPair, int i) {
    this.mode = i;
    this.state = owner;
    this.host = fieldPair;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (this.mode) {
                case 0:
                  kp.v_2 unit = kp.v_2.a;
                  hq.d_2[] properties = FieldPair.delegatedProperties;
                  tq.b0_2.B(c3.x0_2.e(this.state), null, null, new ChapterLoadCoroutine(this.state, this.host, (SingleUseValue) obj, null), 3);
                  return unit;
                default:
                  kp.v_2 unit2 = kp.v_2.a;
                  hq.d_2[] properties2 = FieldPair.delegatedProperties;
                  tq.b0_2.B(c3.x0_2.e(this.state), null, null, new ChapterLoadCoroutine(this.state, (SingleUseValue) obj, this.host, null), 3);
                  return unit2;
            }
  }
}
