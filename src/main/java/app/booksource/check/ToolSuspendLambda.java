package app.booksource.check;

import app.book.coroutine.JsonUtils;

import app.sync.BookSourceDao;

import data.AppDb;

import io.legado.app.data.entities.BookSource;
import io.modelcontextprotocol.kotlin.sdk.types.CallToolRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import util.JsonValues;

/**
 * 工具调用的挂起 lambda：caseIndex 选择具体工具（HTTP 日志、Cookie、书源查询）。
 * Built here are the book-source tools, 6 (search the sources) and 7 (one source by url); the HTTP
 * log and cookie tools (0-5) wait in pending/app/booksource/check/ToolSuspendLambda.java for the
 * web API they call. Another index throws IllegalStateException.
 */
public final class ToolSuspendLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
  /**
   * Set on the fresh copy made in invoke, before invokeSuspend reads it.
   */
  public CallToolRequest request;
  public final int caseIndex;

  public ToolSuspendLambda(int arity, Continuation completion, int caseIndex) {
    super(arity, completion);
    this.caseIndex = caseIndex;
  }

  @Override
  public final Object invoke(Object context, Object toolCall, Object continuation) {
    Unit unit = Unit.INSTANCE;
    Continuation completion = (Continuation) continuation;
    // Each call builds a new instance so request is never written on the shared one; the context
    // argument is not used.
    switch (caseIndex) {
      case 6: {
        ToolSuspendLambda l = new ToolSuspendLambda(3, completion, 6);
        l.request = (CallToolRequest) toolCall;
        return l.invokeSuspend(unit);
      }
      case 7: {
        ToolSuspendLambda l = new ToolSuspendLambda(3, completion, 7);
        l.request = (CallToolRequest) toolCall;
        return l.invokeSuspend(unit);
      }
      default:
        throw new IllegalStateException("tool " + caseIndex + " waits in pending/app/booksource/check/ToolSuspendLambda.java");
    }
  }

  @Override
  public final Object invokeSuspend(Object result) {
    switch (caseIndex) {
      case 6:
        return searchSources(result);
      case 7: {
        CallToolRequest data = request;
        ResultKt.throwOnFailure(result);
        try {
          String urlValue = ScriptRunner.getString(data.getArguments(), "url");
          if (urlValue == null) {
            return ScriptRunner.error("参数 url 不能为空");
          } else {
            // The url is used untrimmed, unlike in the cookie tools, so surrounding spaces change
            // the lookup.
            BookSource source = ((BookSourceDao) AppDb.get().getBookSourceDao()).getBookSource(urlValue);
            if (source == null) {
              return ScriptRunner.error("未找到书源，请检查书源地址");
            } else {
              // The source is serialized, parsed back and reformatted before being cut at 200000.
              String sourceJson = JsonUtils.prettyMapper().toJson(source);
              return ScriptRunner.success(ToolUtils.truncate(200000, ToolUtils.writer.formatJson(JsonValues.parse(sourceJson))));
            }
          }
        } catch (CancellationException e) {
          throw e;
        } catch (Exception e) {
          String msg = e.getLocalizedMessage();
          return ScriptRunner.error(msg != null ? msg : e.toString());
        }
      }
      default:
        throw new IllegalStateException("tool " + caseIndex + " waits in pending/app/booksource/check/ToolSuspendLambda.java");
    }
  }

  /** 按 search 参数筛选全部书源。 */
  private final Object searchSources(Object a) {
    CallToolRequest request = this.request;
    ResultKt.throwOnFailure(a);
    try {
      // All sources are loaded and then filtered in memory.
      List list = ((BookSourceDao) AppDb.get().getBookSourceDao()).getAll();
      String search = ScriptRunner.getString(request.getArguments(), "search");
      ArrayList hits = ToolUtils.filterBySearch(search, list);
      // The count covers all hits and is taken before the listing is cut at 100000, so it can
      // exceed the entries shown.
      return ScriptRunner.success("共 " + hits.size() + " 条\n" + ToolUtils.truncate(100000, ToolUtils.writer.format(hits)));
    } catch (CancellationException e) {
      throw e;
    } catch (Exception e) {
      String msg = e.getLocalizedMessage();
      return ScriptRunner.error(msg != null ? msg : e.toString());
    }
  }
}
