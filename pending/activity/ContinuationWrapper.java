package activity;

import continuation.BaseContinuation;

public final class ContinuationWrapper extends BaseContinuation {
	public final ReaderCache readerCache;
	public Object result;
	public int label;

	public ContinuationWrapper(ReaderCache readerCache, BaseContinuation baseContinuation) {
		super(baseContinuation);
		this.readerCache = readerCache;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// Setting the sign bit of label tells execute this is a resumed call, not a fresh start.
		this.label |= Integer.MIN_VALUE;
		return this.readerCache.execute(this);
	}
}
