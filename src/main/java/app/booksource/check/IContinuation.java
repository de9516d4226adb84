/*
 * Resumes ScriptRunner.scanSources on the ScriptRunner it was built with. It keeps a connection, a
 * key, a result holder, a count and an index in public fields across suspension.
 */
package app.booksource.check;

import io.modelcontextprotocol.kotlin.sdk.server.ClientConnection;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import tool.ResultHolder;

/** ScriptRunner.scanSources 的续体。 */
public final class IContinuation extends ContinuationImpl {
  public int state;
  public ClientConnection source;
  public String key;
  public ResultHolder list;
  public Integer count;
  public int index;
  public Object result;
  public final ScriptRunner service;

  public IContinuation(ScriptRunner s, ContinuationImpl p) {
    super(p);
    this.service = s;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // OR-ing in Integer.MIN_VALUE keeps the low bits intact, so state 3 becomes Integer.MIN_VALUE
    // + 3.
    state = state | Integer.MIN_VALUE;
    return service.scanSources(null, null, 0, null, null, null, this);
  }
}
