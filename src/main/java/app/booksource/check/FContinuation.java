/*
 * Keeps the suspended state of ScriptRunner.searchAll between resumptions. Its public fields hold
 * a connection, a parameter map, a key set, a result holder, an iterator and an index that
 * searchAll can fill and read back. invokeSuspend stores the resumed value, marks the state and
 * re-enters searchAll with this object as its only non-null argument.
 */
package app.booksource.check;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import io.modelcontextprotocol.kotlin.sdk.server.ClientConnection;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import tool.ResultHolder;

/** ScriptRunner.searchAll 的续体。 */
public final class FContinuation extends ContinuationImpl {
  public Object result;
  public int state;
  public ClientConnection source;
  public Map params;
  public Set keys;
  public ResultHolder sourceList;
  public Iterator iterator;
  public int index;

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    state = state | Integer.MIN_VALUE;
    return ScriptRunner.searchAll(null, null, null, null, 0, null, this);
  }

  public FContinuation(Continuation p) {
    super(p);
  }
}
