package app.reader;

import continuation.BaseContinuation;

/**
 * State object for owner.processSource across suspension.
 */
public final class ScanContinuation extends BaseContinuation {
	public final SourceScanner owner;
	public int label;
	public Object value;

	public ScanContinuation(SourceScanner owner, BaseContinuation completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		value = obj;
		// The sign bit marks a resumption of processSource.
		label |= Integer.MIN_VALUE;
		return owner.processSource(null, null, null, null, this);
	}
}
