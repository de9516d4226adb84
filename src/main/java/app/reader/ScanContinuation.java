/*
 * Resumption state for SourceScanner.processSource. On resume it stores the result, sets the sign
 * bit of label, and calls processSource again with four nulls and itself, returning whatever that
 * call returns.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ScanContinuation extends ContinuationImpl {
	public final SourceScanner owner;
	public int label;
	public Object value;

	public ScanContinuation(SourceScanner owner, ContinuationImpl completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		value = obj;
		label |= Integer.MIN_VALUE;
		return owner.processSource(null, null, null, null, this);
	}
}
