/*
 * Carries out eight MCP tool calls, chosen by caseIndex, and turns each one into a success or
 * error result built by ScriptRunner. invoke receives the call request, copies it into a fresh
 * instance with the same caseIndex and runs invokeSuspend on it at once. The log tools go through
 * ScriptRunner.call with a ReturnData payload, the cookie tools use CookieUtils and CookieStore,
 * and the book-source tools read from the AppDb book-source DAO. Every branch rethrows
 * CancellationException and reports any other exception as an error result carrying its message.
 */
package app.booksource.check;

import app.book.coroutine.BatchDelayReporter;
import app.book.coroutine.JsonUtils;

import app.sync.BookSourceDao;

import config.AppConfig;

import data.AppDb;

import io.legado.app.api.ReturnData;

import io.legado.app.data.entities.BookSource;
import io.legado.app.help.http.CookieStore;
import io.modelcontextprotocol.kotlin.sdk.types.CallToolRequest;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

import network.CookieUtils;
import network.TextPayload;

import splitties.init.AppCtxKt;

import util.JsonValues;

import utils.NetworkUtils;

import webapi.CollectionUtils;

/**
 * 工具调用的挂起 lambda：caseIndex 选择具体工具（HTTP 日志、Cookie、书源查询）。
 * 0-2 are the HTTP log tools (the latest requests, one request's text, recording on or off), 3-5
 * the cookie tools, 6 and the last (7) the book-source tools.
 */
public final class ToolSuspendLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
  /**
   * Set by invoke before invokeSuspend runs; every branch reads its arguments from it.
   */
  public CallToolRequest request;
  /**
   * Fixed per instance; invoke copies it into the new instance, and invokeSuspend picks the tool
   * from it.
   */
  public final int caseIndex;

  public ToolSuspendLambda(int arity, Continuation completion, int caseIndex) {
    super(arity, completion);
    this.caseIndex = caseIndex;
  }

  @Override
  public final Object invoke(Object context, Object toolCall, Object continuation) {
    Unit unit = Unit.INSTANCE;
    Continuation completion = (Continuation) continuation;
    switch (caseIndex) {
      case 0: {
        ToolSuspendLambda l = new ToolSuspendLambda(3, completion, 0);
        l.request = (CallToolRequest) toolCall;
        return l.invokeSuspend(unit);
      }
      case 1: {
        ToolSuspendLambda l = new ToolSuspendLambda(3, completion, 1);
        l.request = (CallToolRequest) toolCall;
        return l.invokeSuspend(unit);
      }
      case 2: {
        ToolSuspendLambda l = new ToolSuspendLambda(3, completion, 2);
        l.request = (CallToolRequest) toolCall;
        return l.invokeSuspend(unit);
      }
      case 3: {
        ToolSuspendLambda l = new ToolSuspendLambda(3, completion, 3);
        l.request = (CallToolRequest) toolCall;
        return l.invokeSuspend(unit);
      }
      case 4: {
        ToolSuspendLambda l = new ToolSuspendLambda(3, completion, 4);
        l.request = (CallToolRequest) toolCall;
        return l.invokeSuspend(unit);
      }
      case 5: {
        ToolSuspendLambda l = new ToolSuspendLambda(3, completion, 5);
        l.request = (CallToolRequest) toolCall;
        return l.invokeSuspend(unit);
      }
      case 6: {
        ToolSuspendLambda l = new ToolSuspendLambda(3, completion, 6);
        l.request = (CallToolRequest) toolCall;
        return l.invokeSuspend(unit);
      }
      // Any caseIndex outside 0 to 6, negatives included, gets an instance with index 7, the
      // book-source lookup.
      default: {
        ToolSuspendLambda l = new ToolSuspendLambda(3, completion, 7);
        l.request = (CallToolRequest) toolCall;
        return l.invokeSuspend(unit);
      }
    }
  }

  @Override
  public final Object invokeSuspend(Object result) {
    switch (caseIndex) {
      case 0: {
        CallToolRequest data = request;
        // Called before the try, so a failed resume value is thrown to the caller instead of being
        // turned into an error result.
        ResultKt.throwOnFailure(result);
        try {
          Integer limitValue = ScriptRunner.getInt(data.getArguments(), "limit");
          // When getInt yields null, the limit is 50, sent as the single string "50" under the key
          // limit.
          int limit = limitValue != null ? limitValue.intValue() : 50;
          Map raw0 = Collections.singletonMap("limit", CollectionsKt.listOf(String.valueOf(limit)));
          ReturnData requestPayload = CollectionUtils.toPayload(raw0);
          // The reply must be a map with a Boolean recording entry and a logs list. A missing
          // recording entry unboxes to a NullPointerException, which the catch below reports as an
          // error.
          Map result2 = (Map) ScriptRunner.call(ScriptRunner.INSTANCE, requestPayload);
          boolean enabled = (Boolean) result2.get("recording");
          List logs = (List) result2.get("logs");
          // Presizes the list to the number of logs when logs is a collection, and to 10
          // otherwise.
          List lines = new ArrayList(CollectionsKt.collectionSizeOrDefault(logs, 10));
          for (Object item : logs) {
            Map entry = (Map) item;
            Object id = entry.get("id");
            // time must be a boxed Long in epoch milliseconds, and it is printed in ISO-8601 form
            // by Instant.toString.
            Instant time = Instant.ofEpochMilli((long) entry.get("time"));
            Object method = entry.get("method");
            Object url = entry.get("url");
            Object status = entry.get("statusCode");
            Object duration = entry.get("duration");
            Object error = entry.get("error");
            String errorPart = error != null ? " | " + error : "";
            // Example: id 7, method GET, status 200, duration 35 and error timeout give "#7
            // <instant> GET <url> -> 200 35ms | timeout". Without an error, the bar part is left
            // out.
            lines.add("#" + id + " " + time + " " + method + " " + url + " -> " + status + " " + duration + "ms" + errorPart);
          }
          // When recording is off, the entries kept from before it was turned off are still
          // listed, but under a different header.
          String header = enabled ? "最新 " + lines.size() + " 条：" : "HTTP 日志记录未开启；以下为关闭前保留的记录：";
          // A limit of -1 means joinToString never cuts the list short. An empty list prints the
          // single placeholder line.
          return ScriptRunner.success(header + "\n" + CollectionsKt.joinToString(lines.isEmpty() ? CollectionsKt.listOf("（空）") : (List) lines, "\n", "", "", -1, "...", null));
        } catch (CancellationException e) {
          throw e;
        } catch (Exception e) {
          String msg = e.getLocalizedMessage();
          return ScriptRunner.error(msg != null ? msg : e.toString());
        }
      }
      case 1: {
        CallToolRequest data = request;
        ResultKt.throwOnFailure(result);
        try {
          // Without an id, the tool returns an error and makes no call.
          Integer idValue = ScriptRunner.getInt(data.getArguments(), "id");
          if (idValue != null) {
            Map raw0 = Collections.singletonMap("id", CollectionsKt.listOf(String.valueOf(idValue.intValue())));
            ReturnData requestPayload = CollectionUtils.toPayloadItem(raw0);
            TextPayload response = (TextPayload) ScriptRunner.call(ScriptRunner.INSTANCE, requestPayload);
            // The reply is treated as a TextPayload, and its text is capped by ToolUtils.truncate
            // at 200000.
            return ScriptRunner.success(ToolUtils.truncate(200000, response.getText()));
          }
          return ScriptRunner.error("参数 id 不能为空");
        } catch (CancellationException e) {
          throw e;
        } catch (Exception e) {
          String msg = e.getLocalizedMessage();
          return ScriptRunner.error(msg != null ? msg : e.toString());
        }
      }
      case 2: {
        CallToolRequest data = request;
        ResultKt.throwOnFailure(result);
        try {
          Boolean enabled = null;
          JsonObject p = data.getArguments();
          if (p != null) {
            JsonElement element = p.get("enabled");
            if (element != null) {
              // getJsonPrimitive throws for an object or array value, which ends as an error
              // result. A primitive that is not a boolean, such as "yes", yields null and the
              // parameter error below.
              enabled = JsonElementKt.getBooleanOrNull(JsonElementKt.getJsonPrimitive(element));
            }
          }
          if (enabled != null) {
            // The setting is stored under recordHttpLog in the default preferences, then mirrored
            // into AppConfig.httpLogRecording, then passed to ScriptRunner.call, in that order.
            BatchDelayReporter.putBoolean(BatchDelayReporter.getDefaultPrefs(AppCtxKt.getAppCtx()), "recordHttpLog", enabled);
            AppConfig.httpLogRecording = enabled;
            Map raw0 = Collections.singletonMap("recording", enabled);
            ScriptRunner.call(ScriptRunner.INSTANCE, new ReturnData().setData(raw0));
            return ScriptRunner.success("HTTP 日志记录已" + (enabled ? "开启" : "关闭"));
          }
          return ScriptRunner.error("参数 enabled 必须为布尔值");
        } catch (CancellationException e) {
          throw e;
        } catch (Exception e) {
          String msg = e.getLocalizedMessage();
          return ScriptRunner.error(msg != null ? msg : e.toString());
        }
      }
      case 3: {
        CallToolRequest data = request;
        ResultKt.throwOnFailure(result);
        try {
          String urlValue = ScriptRunner.getString(data.getArguments(), "url");
          if (urlValue != null) {
            // Surrounding whitespace is trimmed, and a url that is blank after trimming gets the
            // same error as a missing one.
            String url = StringsKt.trim(urlValue).toString();
            if (url != null) {
              String value = url.length() > 0 ? url : null;
              if (value != null) {
                String domain = NetworkUtils.getDomain(value);
                String httpCookie = CookieUtils.cookieForUrl(value);
                String cookieDomain = CookieUtils.cookieForDomain(domain);
                String resolved = "";
                // Cookies looked up by the full URL and by its domain are merged. A null merge
                // result is treated as an empty string.
                String joined = CookieUtils.joinCookies(new String[]{httpCookie, cookieDomain});
                if (joined != null) {
                  resolved = joined;
                }
                // An empty result is reported as a success with a no-cookie note, not as an error.
                // The text is capped at 100000.
                return ScriptRunner.success(ToolUtils.truncate(100000, resolved.length() == 0 ? "（该域名没有 Cookie）" : resolved));
              }
            }
          }
          return ScriptRunner.error("参数 url 不能为空");
        } catch (CancellationException e) {
          throw e;
        } catch (Exception e) {
          String msg = e.getLocalizedMessage();
          return ScriptRunner.error(msg != null ? msg : e.toString());
        }
      }
      case 4: {
        CallToolRequest data = request;
        ResultKt.throwOnFailure(result);
        try {
          // The url is checked first, so a call missing both parameters reports only the url
          // error.
          String urlValue = ScriptRunner.getString(data.getArguments(), "url");
          if (urlValue != null) {
            String url = StringsKt.trim(urlValue).toString();
            if (url != null) {
              String value = url.length() > 0 ? url : null;
              if (value != null) {
                String cookieValue = ScriptRunner.getString(data.getArguments(), "cookie");
                if (cookieValue != null) {
                  String cookie = StringsKt.trim(cookieValue).toString();
                  if (cookie != null) {
                    String cookiePayload = cookie.length() > 0 ? cookie : null;
                    if (cookiePayload != null) {
                      // The trimmed cookie string is parsed into name-value pairs only to validate
                      // it. The string itself, not the map, is what gets stored.
                      Map<String, String> values = CookieStore.INSTANCE.cookieToMap(cookiePayload);
                      // 任一 cookie 名为空白即视为无效
                      boolean blankName = false;
                      for (String name : values.keySet()) {
                        if (StringsKt.isBlank(name)) {
                          blankName = true;
                          break;
                        }
                      }
                      // An empty map, such as one from input with no name=value pair, is rejected
                      // as well.
                      if (values.isEmpty() || blankName) {
                        return ScriptRunner.error("参数 cookie 必须包含有效的 name=value");
                      }

                      // replaceCookie is given the trimmed url and the trimmed cookie text.
                      CookieStore.INSTANCE.replaceCookie(value, cookiePayload);
                      return ScriptRunner.success("Cookie 已写入持久层");
                    }
                  }
                }
                return ScriptRunner.error("参数 cookie 不能为空");
              }
            }
          }
          return ScriptRunner.error("参数 url 不能为空");
        } catch (CancellationException e) {
          throw e;
        } catch (Exception e) {
          String msg = e.getLocalizedMessage();
          return ScriptRunner.error(msg != null ? msg : e.toString());
        }
      }
      case 5: {
        CallToolRequest data = request;
        ResultKt.throwOnFailure(result);
        try {
          String urlValue = ScriptRunner.getString(data.getArguments(), "url");
          if (urlValue != null) {
            String url = StringsKt.trim(urlValue).toString();
            if (url != null) {
              String value = url.length() > 0 ? url : null;
              if (value != null) {
                // Removes cookies for the trimmed url. Success is reported unless the call throws.
                CookieStore.INSTANCE.removeCookie(value);
                return ScriptRunner.success("Cookie 已清除");
              }
            }
          }
          return ScriptRunner.error("参数 url 不能为空");
        } catch (CancellationException e) {
          throw e;
        } catch (Exception e) {
          String msg = e.getLocalizedMessage();
          return ScriptRunner.error(msg != null ? msg : e.toString());
        }
      }
      case 6:
        // Index 6 is handled by searchSources, which does its own resume check and error handling.
        return searchSources(result);
      default: {
        CallToolRequest data = request;
        ResultKt.throwOnFailure(result);
        try {
          // Unlike the cookie tools, this branch passes the url to getBookSource as given, without
          // trimming.
          String urlValue = ScriptRunner.getString(data.getArguments(), "url");
          if (urlValue == null) {
            return ScriptRunner.error("参数 url 不能为空");
          } else {
            BookSource source = ((BookSourceDao) AppDb.get().getBookSourceDao()).getBookSource(urlValue);
            if (source == null) {
              return ScriptRunner.error("未找到书源，请检查书源地址");
            } else {
              // The source is serialized with the pretty mapper, parsed back into a JSON value,
              // reformatted by ToolUtils.writer, and then capped at 200000.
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
    }
  }

  /** 按 search 参数筛选全部书源。 */
  private final Object searchSources(Object a) {
    CallToolRequest request = this.request;
    ResultKt.throwOnFailure(a);
    try {
      // Loads every book source, then filters them in memory by the optional search argument,
      // which may be null.
      List list = ((BookSourceDao) AppDb.get().getBookSourceDao()).getAll();
      String search = ScriptRunner.getString(request.getArguments(), "search");
      ArrayList hits = ToolUtils.filterBySearch(search, list);
      // The count is taken from hits before truncation, so it stays correct when the listing is
      // cut at 100000.
      return ScriptRunner.success("共 " + hits.size() + " 条\n" + ToolUtils.truncate(100000, ToolUtils.writer.format(hits)));
    } catch (CancellationException e) {
      throw e;
    } catch (Exception e) {
      String msg = e.getLocalizedMessage();
      return ScriptRunner.error(msg != null ? msg : e.toString());
    }
  }
}
