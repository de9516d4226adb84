/*
 * Continuation used by ReaderCache.execute. When it resumes, it stores the incoming result, marks
 * label, and re-enters execute with itself so the suspended work continues.
 */
package activity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationWrapper extends ContinuationImpl {
	public final ReaderCache readerCache;
	public Object result;
	public int label;

	public ContinuationWrapper(ReaderCache readerCache, Continuation baseContinuation) {
		super(baseContinuation);
		this.readerCache = readerCache;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// OR-ing in Integer.MIN_VALUE sets only the sign bit, so the lower state bits of label are
		// unchanged.
		this.label |= Integer.MIN_VALUE;
		return this.readerCache.execute(this);
	}
}
