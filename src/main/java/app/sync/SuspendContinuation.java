/*
 * When resumed, stores the result, marks state and re-enters the owner's collect with null and
 * itself.
 */
package app.sync;

public final class SuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int state;
   public final SuspendCollector owner;

   public SuspendContinuation(SuspendCollector owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit of state is set before collect runs again with this same object.
      this.state |= Integer.MIN_VALUE;
      return this.owner.collect(null, this);
   }
}
