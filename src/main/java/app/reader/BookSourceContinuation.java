/*
 * Resumption state for SourceScanner.scanSource. When resumed, it stores the incoming result in
 * value, sets the sign bit of label, and calls scanSource again with null arguments and itself as
 * the continuation.
 */
package app.reader;

import io.legado.app.data.entities.BookSource;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import core.ResultUtils;

import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class BookSourceContinuation extends ContinuationImpl {
	public BookSource bookSource;
	public final SourceScanner owner;
	public CoroutineContext step;
	public ArrayList results;
	public int label;
	public Object value;

	public BookSourceContinuation(SourceScanner owner, ContinuationImpl completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		value = obj;
		label |= Integer.MIN_VALUE;
		Serializable result = owner.scanSource(null, null, this);
		// A suspended marker is passed back as it is, so the caller suspends too. Any other result
		// goes through ResultUtils.box.
		return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : ResultUtils.box(result);
	}
}
