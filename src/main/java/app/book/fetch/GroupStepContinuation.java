/*
 * Holds the suspended state for CacheGroupOwner.process, namely the resumed result and a label.
 * Each resume stores the result and calls process again with this continuation.
 */
package app.book.fetch;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.cache.work.CacheGroupOwner;

public final class GroupStepContinuation extends ContinuationImpl {
  public final CacheGroupOwner owner;
  public Object result;
  public int label;

  public GroupStepContinuation(CacheGroupOwner cacheGroupOwner, Continuation continuation) {
    super(continuation);
    this.owner = cacheGroupOwner;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Integer.MIN_VALUE sets only the sign bit, so the label's lower bits stay intact for process
    // to read.
    this.label |= Integer.MIN_VALUE;
    return this.owner.process(null, this);
  }
}
