/*
 * Holds the suspended state for BaseReaderViewModel.searchSources: the resumed result, a label, a
 * source iterator, the current source and several loop flags. Each resume stores the result, sets
 * the label's sign bit and calls searchSources again with this continuation.
 */
package app.book.fetch;

import io.legado.app.data.entities.BookSource;

import java.util.Iterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SourceSearchContinuation extends ContinuationImpl {
  public final BaseReaderViewModel owner;
  public Object result;
  public int label;
  public Iterator it;
  public boolean searchDone;
  public boolean sourceLoaded;
  public BookSource source;
  public boolean cancelled;
  public boolean hasMore;

  public SourceSearchContinuation(BaseReaderViewModel baseReaderViewModel, Continuation continuation) {
    super(continuation);
    this.owner = baseReaderViewModel;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return BaseReaderViewModel.searchSources(this.owner, null, this);
  }
}
