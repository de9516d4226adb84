/*
 * Resumes ScriptRunner.runTool on the service it was built with. invokeSuspend records the resumed
 * value and sets the sign bit of state, so state 1 becomes Integer.MIN_VALUE + 1.
 */
package app.booksource.check;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** ScriptRunner.runTool 的续体。 */
public final class HContinuation extends ContinuationImpl {
  public Object result;
  public int state;
  public final ScriptRunner service;

  public HContinuation(ScriptRunner s, ContinuationImpl p) {
    super(p);
    this.service = s;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    state = state | Integer.MIN_VALUE;
    return service.runTool(null, this);
  }
}
