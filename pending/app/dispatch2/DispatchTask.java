/*
 * Runs one short job chosen by an int kind against two untyped objects, target and argument, so
 * one Runnable class can be queued on executors, handlers or threads for many unrelated purposes.
 * The constructors only fill the three final fields. run() then switches on kind, casts the two
 * objects to the types that branch needs, and either does the work inline or calls one private
 * helper. The largest branch, kind 7, handles one RTSP message given as a list of lines. It reads
 * and updates the RtspClient's shared state: pending requests keyed by CSeq, its state number,
 * session id and timeout, auth data and keep-alive timer. Some branches pass work on: kinds 1 and
 * 2 queue further tasks, and kind 28 starts a thread that runs a new kind-29 task, which reaches
 * the default wake-lock branch.
 */
package app.dispatch2;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.Trace;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.media3.common.ParserException;
import androidx.media3.exoplayer.rtsp.RtspMediaSource;

import com.dirror.lyricviewx.LyricViewX;
import com.shp.novelassistant.R;

import app.book.coroutine.BatchDelayReporter;
import app.book.coroutine.ImageUtils;
import app.book.coroutine.ToastUtils;

import app.camera.TaggedLogger;

import app.sync.CachedPoint;
import app.sync.EventDispatcher;
import app.sync.MultiHolder;

import app.ui.dispatch.DispatchCallback;

import app.dispatch.CallbackTask;

import app.dispatch3.SlotComputeDispatch;

import app.toc.rule.ProxyDispatcher;

import app.bottombar.BottomBarState;
import app.bottombar.RestoreFragment;

import activity.ActivityEvent;

import app.codeeditor.LoadState;

import app.util.IndexedCallback;

import base.BaseViewModel;

import app.settings.Settings;

import app.debug.DebugLog;

import errors.ErrorLog;

import app.check.Arguments;

import app.handler.ErrorHandler;

import io.legado.app.ui.code.CodeEditActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.observe.ValueBox;
import app.observe.Key;
import app.observe.MediaSession;
import app.observe.ListenerHost;
import app.observe.ObserverWrapper;
import app.observe.ObserverRegistry;

import app.live.SessionEvent;
import app.live.LiveObserver;
import app.live.LiveSource;
import app.live.ValueProvider;

import app.completion.CompletionRequest;

import app.sink.Sink;

import app.widget.ReleasableLock;
import app.widget.DrawerView;
import app.widget.ConnectivityReceiver;

import app.mediator.LiveDataHost;

import app.holder.ValueHolder;

import app.media.AudioInitializer;
import app.media.NetworkMonitor;
import app.media.UpdateTask;
import app.media.PostingHandler;
import app.media.WakeLockHolder;
import app.media.WakeLockUtils;
import app.media.RtspConstants;

import app.audio.AudioHolder;

import v4.CarouselTask;

import app.color.ColorUtils;

import app.theme.ColorScheme;
import app.theme.ColorPalette;
import app.theme.ColorSet;

import app.collection.StringList;
import app.collection.EmptyList;
import app.collection.Headers;
import app.collection.HeaderBuilder;
import app.collection.HeaderMap;
import app.collection.CacheSize;

import app.rtsp.ByteSink;
import app.rtsp.RtspClient;
import app.rtsp.RtspHeaders;
import app.rtsp.RtspErrorSink;
import app.rtsp.PendingRequest;
import app.rtsp.RtspUtils;
import app.rtsp.RangeInfo;
import app.rtsp.RtpInfoParser;
import app.rtsp.KeepAliveTimer;
import app.rtsp.SdpParser;

import app.message.RtspResponse;

import app.auth.RtspAddress;

import app.session.SessionInfo;

import app.lyric.LyricParser;


import ui.ViewUtils;

/**
 * Runnable that performs one of several small tasks, selected by {@link #kind}. The app's kinds 3,
 * 5, 6 and 13 (screen orientation, web view finish, code editor cursor) are in
 * src/main/java/app/dispatch2/DispatchTask.java.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(); values 0–28 except 3, 5, 6 and 13 have their own branch and any
     * other value falls to the default branch, which releases a wake lock.
     */
    public final int kind;
    /**
     * The object the selected branch acts on; its real type depends on kind, such as a trace tag
     * string for 0, a CachedPoint for 7, or a DrawerView for 9 to 11.
     */
    public final Object target;
    /**
     * The second input of the branch, also cast according to kind, such as the Runner for 0, the
     * message lines for 7, the color scheme for 9 to 11, or the AtomicBoolean flag for the default
     * branch.
     */
    public final Object argument;

    /**
     * run casts target and argument to the types its branch expects, so a task built with a kind
     * and objects that don't match fails with ClassCastException when it runs, not when it is
     * created.
     */
    @Override
    public final void run() {
        // Only one branch runs per call, so the shared local i always starts at 0 in the branch that
        // uses it.
        int taskKind = this.kind;
        int i = 0;
        switch (taskKind) {
            case 0: {
                String tag = (String) this.target;
                Runner runner = (Runner) this.argument;
                // Opens a trace section labelled with the tag; both the normal path and the
                // failing path below close it with Trace.endSection, so sections stay balanced.
                DebugLog.beginSection("JavaUploadDataSinkBase#executeOnExecutor " + tag + " running callback");
                try {
                    runner.run();
                } catch (Throwable add) {
                    try {
                        Trace.endSection();
                    } catch (Throwable th) {
                        add.addSuppressed(th);
                    }
                    throw add;
                }
                // Reached only when runner.run returned normally.
                Trace.endSection();
                return;
            }
            case 1: {
                Transaction transaction = (Transaction) this.target;
                Request request = (Request) this.argument;
                EventDispatcher dispatcher = transaction.dispatcher;
                String url = transaction.url;
                // getClass on dispatcher forces a NullPointerException here if the transaction has
                // no dispatcher, before the callback task is built.
                dispatcher.getClass();
                // The redirect callback is not run here; it is wrapped as a CallbackTask of kind 4
                // with the request and the transaction's url, and handed to the dispatcher under
                // the name "onRedirectReceived".
                dispatcher.execute(new CallbackTask(4, dispatcher, request, url), "onRedirectReceived");
                return;
            }
            case 2: {
                Transaction transaction = (Transaction) this.target;
                DispatchCallback callback = (DispatchCallback) this.argument;
                // Wraps the callback in a Runner of kind 1 tied to this transaction and hands it
                // to the transaction's own execute under the name "read".
                transaction.execute(new Runner(transaction, callback, 1), "read");
                return;
            }
            case 4: {
                LyricViewX view = (LyricViewX) this.target;
                List list = (List) this.argument;
                ArrayList arrayList = view.d;
                // A null or empty list adds nothing, but the lines already held are still sorted
                // and the view is still redrawn.
                if (list != null && !list.isEmpty()) {
                    arrayList.addAll(list);
                }
                // Sorting after appending keeps the whole list ordered even when new lines arrive
                // out of order or fall between ones already held.
                LyricParser.sortLines(arrayList);
                view.e();
                // invalidate schedules a redraw so the view shows the updated lines.
                view.invalidate();
                return;
            }
            case 7: {
                // Handles an incoming RTSP message: either a response to a pending request,
                // or a request from the server, which is answered with 405.
                CachedPoint point = (CachedPoint) this.target;
                StringList lines = (StringList) this.argument;
                RtspClient client = (RtspClient) point.client;
                client.getClass();
                RtspResponse sender = client.messageSender;
                SparseArray pending = client.pendingRequests;
                Pattern responsePattern = RtspUtils.STATUS_LINE_PATTERN;
                // The first line decides the direction: a match with the status-line pattern makes
                // it a response to one of this client's requests, and anything else is parsed as a
                // request sent by the server.
                if (responsePattern.matcher((CharSequence) lines.get(0)).matches()) {
                    Matcher matcher = responsePattern.matcher((CharSequence) lines.get(0));
                    // Matching again on a fresh matcher makes group(1) available; the check cannot
                    // fail, since the same line already matched.
                    ViewUtils.checkArgument(matcher.matches());
                    String statusText = matcher.group(1);
                    statusText.getClass();
                    // This parse sits outside the try below, so a status text that is not a number
                    // escapes run as a NumberFormatException instead of being reported through the
                    // client.
                    int statusCode = Integer.parseInt(statusText);
                    int bodyStart = lines.indexOf("");
                    ViewUtils.checkArgument(bodyStart > 0);
                    List headerLines = lines.subList(1, bodyStart);
                    ProxyDispatcher headerBuilder = new ProxyDispatcher(18);
                    headerBuilder.addLines(headerLines);
                    RtspHeaders headers = new RtspHeaders(headerBuilder);
                    String separator = RtspUtils.LINE_SEPARATOR;
                    TaggedLogger joiner = new TaggedLogger(separator);
                    // Skips the blank separator, so only the lines after it are joined into the
                    // body with the line separator.
                    bodyStart++;
                    String bodyText = joiner.join(lines.subList(bodyStart, lines.size()));
                    String cseqText = headers.get("CSeq");
                    cseqText.getClass();
                    // The CSeq value links the response to the request sent with it; like the
                    // status code, a non-numeric value here escapes the try below.
                    int cseq = Integer.parseInt(cseqText);
                    RtspErrorSink errorSink = client.errorSink;
                    PendingRequest pendingRequest = (PendingRequest) pending.get(cseq);
                    // A CSeq with no pending entry, for example one already answered, makes the
                    // response be ignored without any error.
                    if (pendingRequest != null) {
                        // The entry is removed before any handling, so a repeated response with
                        // the same CSeq finds nothing and is dropped.
                        pending.remove(cseq);
                        int method = pendingRequest.method;
                        try {
                            if (statusCode != 200) {
                                // Order of status handling: 200 goes to the per-method handling,
                                // 401 may trigger one authenticated retry, 461 reports a transport
                                // error, and 301 or 302 follow the Location header. Every other
                                // code reports a playback exception naming the method and the
                                // status.
                                if (statusCode != 401) {
                                    if (statusCode != 461) {
                                        if (statusCode != 301 && statusCode != 302) {
                                            RtspClient.reportError(client, new RtspMediaSource.RtspPlaybackException(RtspUtils.methodName(method) + " " + statusCode));
                                        } else {
                                            // A redirect puts the client back to state 0, unless
                                            // it is at -1, which is kept.
                                            if (client.state != -1) {
                                                client.state = 0;
                                            }
                                            String location = headers.get("Location");
                                            if (location == null) {
                                                errorSink.onError("Redirection without new location.", null);
                                            } else {
                                                // The Location value replaces client.uri.
                                                // Credentials found in the new URI replace the
                                                // stored auth info, while a URI without them keeps
                                                // the old info.
                                                RtspAddress authInfo = RtspUtils.parseAuthInfo(client.uri = Uri.parse(location));
                                                if (authInfo != null) {
                                                    client.authInfo = authInfo;
                                                }
                                                Uri uri = client.uri;
                                                String sessionId = client.sessionId;
                                                sender.getClass();
                                                // Sends a fresh request of method code 2 with
                                                // Accept: application/sdp to the new URI, carrying
                                                // the current session id.
                                                sender.send(sender.buildRequest(2, sessionId, CacheSize.create(1, new Object[]{"Accept", "application/sdp"}, null), uri));
                                            }
                                        }
                                    } else {
                                        String reason = RtspUtils.methodName(method) + " " + statusCode;
                                        String transport = pendingRequest.headers.get("Transport");
                                        transport.getClass();
                                        // Only a method-10 request whose original Transport header
                                        // lacks "TCP" gets RtspUdpUnsupportedTransportException;
                                        // other methods, or a TCP transport, get the generic
                                        // playback exception. The Transport header read here comes
                                        // from the pending request, not from the response.
                                        RtspClient.reportError(client, method == 10 && !transport.contains("TCP") ? new RtspMediaSource.RtspUdpUnsupportedTransportException(reason) : new RtspMediaSource.RtspPlaybackException(reason));
                                    }
                                } else if (client.authInfo != null && !client.authRetried) {
                                    StringList authHeaders = headers.values.get(RtspHeaders.normalize("WWW-Authenticate"));
                                    if (authHeaders.isEmpty()) {
                                        throw ParserException.c("Missing WWW-Authenticate header in a 401 response.", null);
                                    }
                                    // Each WWW-Authenticate value is parsed in turn, and the loop
                                    // stops at the first one with scheme 2; if none has it, the
                                    // last parsed value is kept. For values with schemes 1 then 2,
                                    // the second is used.
                                    for (int a = 0; a < authHeaders.size(); a++) {
                                        client.authHeader = RtspUtils.parseAuthHeader((String) authHeaders.get(a));
                                        if (client.authHeader.scheme == 2) {
                                            break;
                                        }
                                    }
                                    // The last request is sent again, now able to use the auth
                                    // header chosen above.
                                    sender.retryLast();
                                    client.authRetried = true;
                                } else {
                                    RtspClient.reportError(client, new RtspMediaSource.RtspPlaybackException(RtspUtils.methodName(method) + " " + statusCode));
                                }
                            } else {
                                // For a 200, the method code of the matching request picks the
                                // follow-up; codes 1, 3, 7, 8, 9, 11 and 12 need none.
                                switch (method) {
                                    case 1:
                                    case 3:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 11:
                                    case 12:
                                        break;
                                    case 2:
                                        // The body is parsed as SDP and passed, together with the
                                        // response headers, to the point.
                                        point.onDescribeResponse(new ErrorHandler(headers, 15, SdpParser.parse(bodyText)));
                                        break;
                                    case 4:
                                        StringList methods = StringList.copyOf(RtspUtils.parsePublicHeader(headers.get("Public")));
                                        // This branch creates a keep-alive timer on the first
                                        // code-6 response, and once one exists, a code-4 response
                                        // sends nothing more.
                                        if (client.keepAliveTimer == null) {
                                            // An empty Public header is treated as allowing
                                            // everything; only a non-empty list without code 2 is
                                            // an error.
                                            if (!methods.isEmpty() && !methods.contains(2)) {
                                                errorSink.onError("DESCRIBE not supported.", null);
                                                break;
                                            } else {
                                                Uri uri = client.uri;
                                                String sessionId = client.sessionId;
                                                sender.getClass();
                                                sender.send(sender.buildRequest(2, sessionId, CacheSize.create(1, new Object[]{"Accept", "application/sdp"}, null), uri));
                                                break;
                                            }
                                        }
                                        break;
                                    case 5:
                                        point.onPauseResponse();
                                        break;
                                    case 6:
                                        String range = headers.get("Range");
                                        // A response without Range uses RangeInfo.DEFAULT, whose
                                        // start time is then reported.
                                        RangeInfo rangeInfo = range == null ? RangeInfo.DEFAULT : RangeInfo.parse(range);
                                        Headers rtpInfo;
                                        StringList list;
                                        try {
                                            String rtpInfoHeader = headers.get("RTP-Info");
                                            if (rtpInfoHeader == null) {
                                                EmptyList emptyList = StringList.EMPTY;
                                                rtpInfo = Headers.EMPTY;
                                            } else {
                                                rtpInfo = RtpInfoParser.parse(client.uri, rtpInfoHeader);
                                            }
                                        } catch (ParserException e) {
                                            EmptyList emptyList = StringList.EMPTY;
                                            rtpInfo = Headers.EMPTY;
                                        }
                                        list = StringList.copyOf(rtpInfo);
                                        int state = client.state;
                                        // This response is accepted only in state 1 or state 2;
                                        // any other state fails the check before state becomes 2.
                                        ViewUtils.checkState(state == 1 || state == 2);
                                        client.state = 2;
                                        // The keep-alive timer is created once per client; later
                                        // responses keep the existing one.
                                        if (client.keepAliveTimer == null) {
                                            long delayMs;
                                            // The timer fires at half the session timeout: a 60000
                                            // ms timeout gives a 30000 ms delay.
                                            KeepAliveTimer timer = new KeepAliveTimer(client, delayMs = client.sessionTimeoutMs / 2L);
                                            client.keepAliveTimer = timer;
                                            // The running flag stops the same timer from being
                                            // posted to its handler twice.
                                            if (!timer.running) {
                                                timer.running = true;
                                                timer.handler.postDelayed(timer, delayMs);
                                            }
                                        }
                                        // Resets the pending seek to Long.MIN_VALUE + 1 before the
                                        // listener is told that playback started.
                                        client.pendingSeekMs = -9223372036854775807L;
                                        // The range start is kept in milliseconds and converted to
                                        // microseconds for the listener.
                                        client.playbackListener.onPlaybackStarted(RtspConstants.msToUs(rangeInfo.startMs), list);
                                        break;
                                    case 10:
                                        String session = headers.get("Session");
                                        String transport = headers.get("Transport");
                                        // Both Session and Transport must be present; otherwise
                                        // the ParserException thrown below is caught and reported
                                        // as a playback exception.
                                        if (session != null && transport != null) {
                                            SessionInfo sessionInfo = RtspUtils.parseSessionHeader(session);
                                            // A client in state -1 fails this check instead of
                                            // moving to state 1.
                                            ViewUtils.checkState(client.state != -1);
                                            client.state = 1;
                                            client.sessionId = sessionInfo.id;
                                            // The session timeout stored here later sets the
                                            // keep-alive delay when the code-6 response arrives.
                                            client.sessionTimeoutMs = sessionInfo.timeoutMs;
                                            client.continueSetup();
                                            break;
                                        } else {
                                            throw ParserException.c("Missing mandatory session or transport header", null);
                                        }
                                    default:
                                        // An unknown method code throws IllegalStateException,
                                        // which the catch below does not cover, so it leaves run.
                                        throw new IllegalStateException();
                                }
                            }
                        } catch (ParserException | IllegalArgumentException e2) {
                            RtspClient.reportError(client, new RtspMediaSource.RtspPlaybackException(e2));
                        }
                    }
                } else {
                    // For a request from the server, the method and URI are parsed only so that a
                    // malformed request line fails; their values are not kept.
                    Matcher matcher = RtspUtils.REQUEST_LINE_PATTERN.matcher((CharSequence) lines.get(0));
                    ViewUtils.checkArgument(matcher.matches());
                    String statusText = matcher.group(1);
                    statusText.getClass();
                    RtspUtils.parseMethod(statusText);
                    String requestUri = matcher.group(2);
                    requestUri.getClass();
                    Uri.parse(requestUri);
                    int bodyStart = lines.indexOf("");
                    ViewUtils.checkArgument(bodyStart > 0);
                    List headerLines = lines.subList(1, bodyStart);
                    ProxyDispatcher headerBuilder = new ProxyDispatcher(18);
                    headerBuilder.addLines(headerLines);
                    RtspHeaders headers = new RtspHeaders(headerBuilder);
                    String separator = RtspUtils.LINE_SEPARATOR;
                    // The body is joined but not kept; the reply does not depend on it.
                    new TaggedLogger(separator).join(lines.subList(bodyStart + 1, lines.size()));
                    String cseqText = headers.get("CSeq");
                    cseqText.getClass();
                    int cseq = Integer.parseInt(cseqText);
                    RtspClient clientRef;
                    // The reply headers carry the client's user agent, its session id and the
                    // server's CSeq.
                    ProxyDispatcher headerBuilder2 = new ProxyDispatcher((clientRef = (RtspClient) sender.extra).userAgent, clientRef.sessionId, cseq);
                    // Every request from the server is answered with status 405 and an empty body.
                    RtspResponse rtspResponse = new RtspResponse(405, new RtspHeaders(headerBuilder2), "", 11);
                    RtspHeaders responseHeaders = (RtspHeaders) rtspResponse.data;
                    int responseCode = rtspResponse.number;
                    // A reply must carry CSeq so the server can match it; a missing one fails this
                    // check.
                    ViewUtils.checkArgument(responseHeaders.get("CSeq") != null);
                    HeaderBuilder responseWriter = new HeaderBuilder(4);
                    Headers headers2;
                    buildResponse: {
                        String statusMessage;
                        // Maps the status code to its reason text for the status line; a code not
                        // listed goes to ErrorLog.failUnknownStatus and leaves the message null.
                        switch (responseCode) {
                            case 200:
                                statusMessage = "OK";
                                break;
                            case 301:
                                statusMessage = "Move Permanently";
                                break;
                            case 302:
                                statusMessage = "Move Temporarily";
                                break;
                            case 400:
                                statusMessage = "Bad Request";
                                break;
                            case 401:
                                statusMessage = "Unauthorized";
                                break;
                            case 404:
                                statusMessage = "Not Found";
                                break;
                            case 405:
                                statusMessage = "Method Not Allowed";
                                break;
                            case 454:
                                statusMessage = "Session Not Found";
                                break;
                            case 455:
                                statusMessage = "Method Not Valid In This State";
                                break;
                            case 456:
                                statusMessage = "Header Field Not Valid";
                                break;
                            case 457:
                                statusMessage = "Invalid Range";
                                break;
                            case 461:
                                statusMessage = "Unsupported Transport";
                                break;
                            case 500:
                                statusMessage = "Internal Server Error";
                                break;
                            case 505:
                                statusMessage = "RTSP Version Not Supported";
                                break;
                            default:
                                ErrorLog.failUnknownStatus();
                                headers2 = null;
                                break buildResponse;
                        }
                        String unusedVersion = RtspConstants.DEVICE_NAME;
                        Locale locale = Locale.US;
                        // Lines of the reply, in order: the status line, one "Name: value" line
                        // per header value, an empty line, then the body.
                        responseWriter.add("RTSP/1.0 " + responseCode + " " + statusMessage);
                        HeaderMap headerMap = responseHeaders.values;
                        Iterator iterator = headerMap.map.keySet().iterate();
                        while (iterator.hasNext()) {
                            String headerName = (String) iterator.next();
                            StringList values = headerMap.get(headerName);
                            // A header with several values yields one line per value, each with
                            // the same name.
                            for (int j = 0; j < values.size(); j++) {
                                Object[] objArr = {headerName, values.get(j)};
                                // Locale.US keeps the formatted text independent of the device's
                                // locale.
                                responseWriter.add(String.format(Locale.US, "%s: %s", objArr));
                            }
                        }
                        // The empty line separates the headers from the body, the same split the
                        // parser above relies on.
                        responseWriter.add("");
                        responseWriter.add((String) rtspResponse.extra);
                        headers2 = responseWriter.build();
                    }
                    clientRef.messageChannel.send(headers2);
                    int previousCseq = sender.number;
                    // Raises the sender's sequence number past the server's CSeq. With
                    // sender.number 5 and a server CSeq of 7, it becomes 8; with sender.number 9,
                    // it stays 9.
                    cseq++;
                    sender.number = Math.max(previousCseq, cseq);
                }
                return;
            }
            case 8: {
                ByteSink sink = (ByteSink) this.target;
                byte[] bytes = (byte[]) this.argument;
                sink.getClass();
                try {
                    // Writes the whole array to the sink's output stream; any exception is
                    // swallowed, so the caller gets no sign that the write failed.
                    sink.output.write(bytes);
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            case 9: {
                DrawerView drawer = (DrawerView) this.target;
                ColorScheme scheme = (ColorScheme) this.argument;
                // The three buttons with ids -2, -1 and -3 are colored one by one; a button the
                // drawer does not return is skipped.
                TextView firstButton = drawer.getButton(-2);
                if (firstButton != null) {
                    // All three buttons get the same primary color taken from the scheme.
                    firstButton.setTextColor(ColorUtils.primaryColor(scheme));
                }
                TextView secondButton = drawer.getButton(-1);
                if (secondButton != null) {
                    secondButton.setTextColor(ColorUtils.primaryColor(scheme));
                }
                TextView thirdButton = drawer.getButton(-3);
                if (thirdButton != null) {
                    thirdButton.setTextColor(ColorUtils.primaryColor(scheme));
                }
                return;
            }
            case 10: {
                DrawerView drawer = (DrawerView) this.target;
                ColorPalette scheme = (ColorPalette) this.argument;
                // Colors the buttons the same way as kind 9, but from a ColorPalette, and then
                // tints the panel's children.
                TextView firstButton = drawer.getButton(-2);
                if (firstButton != null) {
                    firstButton.setTextColor(ColorUtils.primaryColor(scheme));
                }
                TextView secondButton = drawer.getButton(-1);
                if (secondButton != null) {
                    secondButton.setTextColor(ColorUtils.primaryColor(scheme));
                }
                TextView thirdButton = drawer.getButton(-3);
                if (thirdButton != null) {
                    thirdButton.setTextColor(ColorUtils.primaryColor(scheme));
                }
                // The panel can be absent; in that case only the buttons are colored.
                ViewGroup contentView = drawer.controller.panel;
                if (contentView != null) {
                    int childCount = contentView.getChildCount();
                    // i starts at 0, so every child of the panel is tinted with the primary color,
                    // in index order.
                    for (; i < childCount; i++) {
                        ImageUtils.tint(contentView.getChildAt(i), ColorUtils.primaryColor(scheme));
                    }
                    return;
                }
                return;
            }
            case 11: {
                DrawerView drawer = (DrawerView) this.target;
                // Same steps as kind 10, with a ColorSet scheme.
                ColorSet scheme = (ColorSet) this.argument;
                TextView firstButton = drawer.getButton(-2);
                if (firstButton != null) {
                    firstButton.setTextColor(ColorUtils.primaryColor(scheme));
                }
                TextView secondButton = drawer.getButton(-1);
                if (secondButton != null) {
                    secondButton.setTextColor(ColorUtils.primaryColor(scheme));
                }
                TextView thirdButton = drawer.getButton(-3);
                if (thirdButton != null) {
                    thirdButton.setTextColor(ColorUtils.primaryColor(scheme));
                }
                ViewGroup contentView = drawer.controller.panel;
                if (contentView != null) {
                    int childCount = contentView.getChildCount();
                    for (; i < childCount; i++) {
                        ImageUtils.tint(contentView.getChildAt(i), ColorUtils.primaryColor(scheme));
                    }
                    return;
                }
                return;
            }
            // Kinds 14 to 28 delegate to private methods, which cast target and argument in the
            // same way.
            case 14:
                detachListener();
                return;
            case 15:
                notifyObserver();
                return;
            case 16:
                removeAndReleaseIfEmpty();
                return;
            case 17:
                applyEntry();
                return;
            case 18:
                deliverCurrentValue();
                return;
            case 19:
                runUnderLock();
                return;
            case 20:
                addSource();
                return;
            case 21:
                runAndCountDown();
                return;
            case 22:
                initAudioManager();
                return;
            case 23:
                updateAndLaunch();
                return;
            case 24:
                runAndRelease();
                return;
            case 25:
                applyAndPost();
                return;
            case 26:
                registerConnectivityReceiver();
                return;
            case 27:
                reportNetworkType();
                return;
            case 28:
                acquireWakeLockAsync();
                return;
            default: {
                // Any kind without its own branch ends here, including the 29 used by
                // acquireWakeLockAsync.
                MultiHolder holder = (MultiHolder) this.target;
                AtomicBoolean flag = (AtomicBoolean) this.argument;
                // Holding the holder's monitor keeps this release from running at the same moment
                // as other code synchronized on the holder.
                synchronized (holder) {
                    // The wake lock is released only while the flag is set; a cleared flag makes
                    // the task do nothing.
                    if (flag.get()) {
                        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) holder.wakeLock;
                        if (wakeLock != null) {
                            wakeLock.release();
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Stores a string target; the parameter order differs from the fields, with argument first and
     * kind last.
     */
    public DispatchTask(Object argument, String target, int kind) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    /**
     * General constructor: kind is the middle parameter, with target first and argument last.
     */
    public DispatchTask(Object attrs, int theme, Object listener) {
        this.kind = theme;
        this.target = attrs;
        this.argument = listener;
    }

    /**
     * Fixed to kind 4, taking the view and the lines to add; id is not stored.
     */
    public DispatchTask(String id, LyricViewX view, ArrayList linesSafe) {
        this.kind = 4;
        this.target = view;
        this.argument = linesSafe;
    }

    /**
     * Fixed to kind 8, taking the sink and the bytes to write; list is not stored.
     */
    public DispatchTask(ByteSink sink, byte[] item, List list) {
        this.kind = 8;
        this.target = sink;
        this.argument = item;
    }

    /**
     * Removes the event from the registry of the session's owner.
     */
    private final void detachListener() {
        MediaSession session = (MediaSession) this.target;
        SessionEvent event = (SessionEvent) this.argument;
        session.getOwner().getRegistry().removeEvent(event);
    }

    /**
     * Passes the observer to the host's registry to dispatch.
     */
    private final void notifyObserver() {
        ListenerHost host = (ListenerHost) this.target;
        ObserverWrapper observer = (ObserverWrapper) this.argument;
        host.getRegistry().dispatch(observer);
    }

    private final void removeAndReleaseIfEmpty() {
        ObserverRegistry registry = (ObserverRegistry) this.target;
        MediaSession session = (MediaSession) this.argument;
        // The removal and the emptiness check run under one lock, so no other session can be added
        // or removed between them.
        synchronized (registry.lock) {
            registry.sessions.remove(session);
            // Removing the last session completes the callback with null and clears both callback
            // and current; getClass forces a NullPointerException if the callback is already null.
            if (registry.sessions.isEmpty()) {
                registry.callback.getClass();
                registry.callback.complete(null);
                registry.callback = null;
                registry.current = null;
            }
        }
    }

    /**
     * Applies the boxed value to the entry's key; the entry's own value is not read.
     */
    private final void applyEntry() {
        Map.Entry entry = (Map.Entry) this.target;
        ValueBox box = (ValueBox) this.argument;
        Key key = (Key) entry.getKey();
        // box.getClass makes a null box fail here.
        box.getClass();
        key.apply(box.value);
    }

    /**
     * Reads the provider's current box; a null box means nothing is delivered to the sink.
     */
    private final void deliverCurrentValue() {
        CompletionRequest request = (CompletionRequest) this.target;
        Sink sink = (Sink) this.argument;
        ValueBox box = (ValueBox) ((ValueProvider) request.provider).getValue();
        if (box == null) {
            return;
        }
        sink.accept(box.value);
    }

    /**
     * The lock is released in finally, so a runnable that throws still frees it and the exception
     * still propagates.
     */
    private final void runUnderLock() {
        ReleasableLock lock = (ReleasableLock) this.target;
        Runnable runnable = (Runnable) this.argument;
        try {
            runnable.run();
        } finally {
            lock.release();
        }
    }

    /**
     * Registers the source with the host through a new observer wrapped in a LiveObserver, keyed
     * by the source in host.sources.
     */
    private final void addSource() {
        LiveDataHost host = (LiveDataHost) this.target;
        LiveSource source = (LiveSource) this.argument;
        // A new callback and observer are made on every call, so an entry already stored for the
        // source never holds this observer.
        IndexedCallback callback = new IndexedCallback(host, 29);
        ObserverWrapper observer = new ObserverWrapper(callback, 2);
        if (source != null) {
            LiveObserver wrapper = new LiveObserver(source, observer);
            // putIfAbsent keeps the first wrapper for a source, so adding the same source again
            // reaches the failure below.
            LiveObserver existing = (LiveObserver) host.sources.putIfAbsent(source, wrapper);
            if (existing != null && existing.observer != observer) {
                ErrorLog.fail("This source was already added with the different observer");
                return;
            }
            // The new wrapper starts observing the source only when the host already has active
            // observers.
            if (existing == null && host.hasActiveObservers()) {
                source.addObserver(wrapper);
            }
            return;
        }
        // A null source is rejected here.
        Arguments.nullArgument("source cannot be null");
    }

    private final void runAndCountDown() {
        CarouselTask task = (CarouselTask) this.target;
        CountDownLatch latch = (CountDownLatch) this.argument;
        try {
            // The latch is counted down even if the task throws, so a thread waiting on it is not
            // left blocked.
            task.run();
        } finally {
            latch.countDown();
        }
    }

    private final void initAudioManager() {
        Context context = (Context) this.target;
        AudioInitializer initializer = (AudioInitializer) this.argument;
        // The audio service is stored in a static field before onReady is called, so the
        // initializer can read it when notified.
        AudioHolder.audioManager = (AudioManager) context.getSystemService("audio");
        initializer.onReady();
    }

    private final void updateAndLaunch() {
        RestoreFragment fragment = (RestoreFragment) this.argument;
        String name = (String) this.target;
        // The setting resolved for the name from Settings is passed, together with the name, to
        // the fragment's restore.
        fragment.restore(name, BatchDelayReporter.resolve(Settings.getInstance(), name, null));
        // After the restore, an ActivityEvent is executed on the fragment's BottomBarState view
        // model.
        BaseViewModel.execute((BottomBarState) fragment.viewModel.getValue(), null, null, null, new ActivityEvent(2, null, 3), 31);
    }

    /**
     * Same as runUnderLock, except that target holds the runnable and argument holds the lock.
     */
    private final void runAndRelease() {
        Runnable runnable = (Runnable) this.target;
        ReleasableLock lock = (ReleasableLock) this.argument;
        try {
            runnable.run();
        } finally {
            lock.release();
        }
    }

    private final void applyAndPost() {
        ValueHolder holder = (ValueHolder) this.target;
        // The new value is stored in the holder before posting, so it is kept even if the post is
        // skipped.
        Object value = holder.value = ((SlotComputeDispatch) this.argument).applyTo(holder.value);
        UpdateTask task = new UpdateTask(holder, value, 1);
        PostingHandler handler = (PostingHandler) holder.handler;
        // Posts only while the handler's looper thread is alive; once that thread has died, the
        // update is not delivered.
        if (handler.handler.getLooper().getThread().isAlive()) {
            handler.post(task);
        }
    }

    private final void registerConnectivityReceiver() {
        NetworkMonitor monitor = (NetworkMonitor) this.target;
        Context context = (Context) this.argument;
        IntentFilter filter = new IntentFilter();
        // The receiver wraps the monitor and is registered on the given context for connectivity
        // change broadcasts.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(new ConnectivityReceiver(monitor, 1), filter);
    }

    // Maps the active network's type and subtype to a network type code.
    private final void reportNetworkType() {
        int network;
        ConnectivityReceiver receiver = (ConnectivityReceiver) this.target;
        Context context = (Context) this.argument;
        NetworkMonitor monitor = (NetworkMonitor) receiver.owner;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        // Starts at 0, which is kept when there is no ConnectivityManager or when reading the
        // active network throws SecurityException.
        network = 0;
        network:
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo;
            try {
                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (SecurityException unused) {
                break network;
            }
            // No active network, or one that is not connected, gives 1.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                switch (activeNetworkInfo.getType()) {
                    // Types 0, 4 and 5 are classified by subtype: for example, subtype 13 gives 5
                    // and subtype 1 gives 3.
                    case 0:
                    case 4:
                    case 5:
                        switch (activeNetworkInfo.getSubtype()) {
                            case 1:
                            case 2:
                                network = 3;
                                break;
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 14:
                            case 15:
                            case 17:
                                network = 4;
                                break;
                            case 13:
                                network = 5;
                                break;
                            case 18:
                                network = 2;
                                break;
                            case 20:
                                // Subtype 20 gives 9 only from API 29; below that, the result
                                // stays 0.
                                if (Build.VERSION.SDK_INT >= 29) {
                                    network = 9;
                                }
                                break;
                            default:
                                network = 6;
                                break;
                        }
                        break;
                    case 1:
                        network = 2;
                        break;
                    case 6:
                        network = 5;
                        break;
                    case 9:
                        network = 7;
                        break;
                    default:
                        // Any type not listed gives 8.
                        network = 8;
                }
            } else {
                network = 1;
            }
        }
        // On API 31 and above, a result of 5 is not reported directly; the monitor is registered
        // through WakeLockUtils.register instead. Every other result goes to onNetworkTypeChanged.
        if (Build.VERSION.SDK_INT >= 31 && network == 5) {
            WakeLockUtils.register(context, monitor);
        } else {
            monitor.onNetworkTypeChanged(network);
        }
    }

    private final void acquireWakeLockAsync() {
        WakeLockHolder holder = (WakeLockHolder) this.target;
        AtomicBoolean flag = (AtomicBoolean) this.argument;
        // The holder's lock field must be the MultiHolder; getClass makes a null one fail before
        // the flag is checked.
        MultiHolder multi = (MultiHolder) holder.lock;
        multi.getClass();
        // With the flag set, a new kind-29 task reaches run's default branch, which releases the
        // wake lock if the flag is still set then; with the flag cleared, nothing starts.
        if (flag.get()) {
            // The work runs on its own named thread rather than on the caller's.
            new Thread(new DispatchTask(multi, 29, flag), "ExoPlayer:WakeLockManager").start();
        }
    }
}
