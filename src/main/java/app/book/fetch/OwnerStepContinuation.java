/*
 * Holds the suspended state for CacheSuspendLambda.process. Each resume records the result and
 * calls process again with this continuation.
 */
package app.book.fetch;

import app.cache.work.CacheSuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerStepContinuation extends ContinuationImpl {
  public final CacheSuspendLambda owner;
  public Object result;
  public int label;

  public OwnerStepContinuation(CacheSuspendLambda cacheSuspendLambda, Continuation continuation) {
    super(continuation);
    this.owner = cacheSuspendLambda;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Only the sign bit of the label is set; its lower bits stay as process left them.
    this.label |= Integer.MIN_VALUE;
    return this.owner.process(null, this);
  }
}
