package rpc.session;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import androidx.media3.common.PlaybackException;

import app.book.coroutine.CacheKeyUtils;
import app.book.coroutine.ToastUtils;
import app.task.BookTaskCoroutine;

import association.BookListAdapter;
import association.BookPickDialog;
import association.BookSourceImportDialog;
import association.DictRuleImportDialog;
import association.FileAssociationViewModel;
import association.HttpTtsImportDialog;
import association.ImportFailureTask;
import association.ImportUriTask;
import association.ReplaceRuleImportDialog;
import association.RssSourceImportDialog;
import association.SourceListAdapter;
import association.ThemeImportDialog;
import association.TocRuleImportDialog;

import async.CoroutineJob;
import async.CoroutineScopes;

import audio.RetryFailureTask;

import bus.EventChannel;

import collect.ListUtils;
import collect.MapBase;

import com.k2fsa.sherpa.onnx.OfflineTts;
import com.shp.novelassistant.R;

import flow.McpPeer;
import flow.PeerLog;

import base.BaseDialogFragment;

import frozen.FrozenHashMap;

import frozenset.FrozenCollection;

import functions.ActionCallback;
import functions.BiCallback;

import app.callback.ErrorHandler;

import http2.H2Connection;
import http2.H2ErrorCode;
import http2.H2Settings;
import http2.H2Stream;

import immutable.FrozenMap;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import io.legado.app.service.AudioPlayService;
import io.legado.app.ui.association.FileAssociationActivity;
import io.legado.app.ui.book.info.BookInfoActivity;
import io.legado.app.ui.book.read.ReadBookActivity;
import io.modelcontextprotocol.kotlin.sdk.types.McpException;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import lang.Unit;

import launch.TaskLauncher;

import logs.CrashReporter;

import messages.StaticMessage;

import model.AudioCacheKey;
import model.AudioPlayState;
import model.CacheSuccessTask;
import model.ChapterProgress;
import model.TaggedMessage;

import platform.PlatformLog;

import player.AudioPlayer;

import app.book.fetch.Http2ReaderTask;

import refs.DataBox;

import speech.TtsRequest;

import strings.SessionConfigOp;

import taskqueue.TaskQueues;

import tasks.CacheTask;

import text.StringUtils;

import types.RequestMessage;

import viewmodel.BaseViewModel;

import widgets.AppDialog;

/**
 * type picks which action invoke runs; the types built (0, 3, 4, 6, 7, 11-20 and the default) are in
 * src/main/java/rpc/session/ActionTask.java.
 * target and argument are cast to the types that action expects, so a mismatched pair throws
 * ClassCastException.
 */
public final class ActionTask implements ActionCallback {
    public final Object argument;
    public final Object target;
    public final int type;

    public ActionTask(Object target, int type, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        // position stays 0 when the player reports a negative position. index starts at 0 and is
        // the stream loop counter in case 9.
        long position = 0L;
        H2Stream[] streams = null;
        int index = 0;
        switch (type) {
            case 1: {
                RequestMessage request = (RequestMessage) this.target;
                ConnectionState state = (ConnectionState) this.argument;
                return SessionConfigOp.finish(") reached", new StringBuilder("Rejecting request ").append(request.method).append(" (id: ").append(request.id).append("): in-flight handler limit ("), state.limit);
            }
            case 2: {
                McpPeer peer = (McpPeer) this.target;
                ConnectionState state = (ConnectionState) this.argument;
                AtomicReferenceFieldUpdater connectionUpdater = SessionProtocol.CONNECTION;
                while (true) {
                    // Only the caller whose swap from state to null succeeds runs the close. The
                    // handler tables are emptied before any handler is called, so a handler that
                    // re-enters sees no entries.
                    if (connectionUpdater.compareAndSet(peer, state, null)) {
                        FrozenHashMap empty = FrozenHashMap.EMPTY;
                        // getAndSet returns the old table, so its handlers are copied out before
                        // being failed.
                        List handlers = ListUtils.toList(((MapBase) (FrozenMap) SessionProtocol.RESPONSE_HANDLERS.getAndSet(peer, empty)).valueList());
                        SessionProtocol.PROGRESS_HANDLERS.getAndSet(peer, empty);
                        SessionProtocol.PENDING_REQUESTS.getAndSet(peer, FrozenCollection.EMPTY);
                        ConnectionState.STATE.getAndSet(state, empty);
                        CoroutineScopes.cancel(state.scope);
                        PeerLog.LOGGER.debug(new TaggedMessage(22));
                        // onClose runs before the pending response handlers receive the -32000
                        // "Connection closed" error.
                        peer.onClose.invoke();
                        McpException error = new McpException(-32000, "Connection closed", null, null, 12, null);
                        for (BiCallback handler : (List<BiCallback>) handlers) {
                            handler.invoke(null, error);
                        }
                    } else {
                        // a failed swap is retried only while this state is still the current one
                        if (connectionUpdater.get(peer) == state) {
                            continue;
                        }
                        // Another caller has already replaced or cleared this connection, so
                        // nothing is closed here.
                        SessionLog.LOGGER.warn(new StaticMessage(6));
                    }
                    return Unit.INSTANCE;
                }
            }
            case 5: {
                AudioPlayService service = (AudioPlayService) this.target;
                PlaybackException error = (PlaybackException) this.argument;
                AudioPlayState playState = AudioPlayState.INSTANCE;
                playState.onPlaybackError();
                long current = ((AudioPlayer) service.player()).getPosition();
                if (current >= 0L) {
                    position = current;
                }
                // Clamp the position to the int range. For example, 3000000000 becomes 2147483647.
                int durPos = (int) (position > 2147483647L ? 2147483647L : position);
                Book book = AudioPlayState.book;
                // Leaving this block goes to the plain error report. That happens when there is no
                // book, no chapter or no pending cache key.
                retry: {
                    if (book != null) {
                        BookChapter chapter = AudioPlayState.chapter;
                        if (chapter != null) {
                            String url = chapter.getUrl();
                            String title = chapter.getTitle();
                            // The cache key comes from the chapter URL, or from the title when the
                            // URL is blank.
                            String keySource = StringUtils.isBlank(url) ? title : url;
                            AudioCacheKey freshKey = new AudioCacheKey(CacheKeyUtils.toKey(keySource));
                            AudioCacheKey brokenKey;
                            String cacheUrl;
                            String cacheExtra;
                            // The pending entry is read and cleared under one lock. A second error
                            // therefore finds pendingKey null and does not retry the same entry.
                            // The broken key is recorded as discarded.
                            synchronized (playState) {
                                brokenKey = AudioPlayState.pendingKey;
                                if (brokenKey == null) {
                                    break retry;
                                }
                                String pendingUrl = AudioPlayState.pendingUrl;
                                // Without a pending URL, the book URL is used.
                                cacheUrl = pendingUrl == null ? book.getBookUrl() : pendingUrl;
                                cacheExtra = AudioPlayState.pendingExtra;
                                AudioPlayState.pendingKey = null;
                                AudioPlayState.pendingUrl = null;
                                AudioPlayState.pendingExtra = null;
                                AudioPlayState.discardedKeys.add(brokenKey);
                            }
                            book.setDurChapterPos(durPos >= 0 ? durPos : index);
                            AudioPlayState.durChapterPos = book.getDurChapterPos();
                            BookSource bookSource = AudioPlayState.bookSource;
                            if (bookSource != null) {
                                AudioPlayState.progressEvents.post(new ChapterProgress(book.getBookUrl(), bookSource.getBookSourceUrl(),
                                        chapter.getIndex()));
                            }
                            AudioPlayState.currentUrl = "";
                            AudioPlayState.currentText = "";
                            // The cache task refetches with the broken key. Success and failure
                            // handlers both get the broken key and the fresh key.
                            BookTaskCoroutine coroutine = TaskLauncher.execute(playState, null, null, null, null, new CacheTask(cacheExtra, cacheUrl, brokenKey, null, 13), 30);
                            CacheSuccessTask successTask = new CacheSuccessTask(cacheUrl, brokenKey, cacheExtra, freshKey, book, chapter, null);
                            coroutine.onSuccess = new ErrorHandler(null, 29, successTask);
                            RetryFailureTask failureTask = new RetryFailureTask(brokenKey, freshKey, book, chapter, null, 2);
                            coroutine.onError = new ErrorHandler(null, 29, failureTask);
                            ((AudioPlayer) service.player()).stopPlayer();
                            CoroutineJob job = service.playJob;
                            if (job != null) {
                                job.cancel(null);
                            }
                            playState.setLoading(true);
                            CrashReporter.put(CrashReporter.INSTANCE, "Broken audio cache detected, retrying from source", error, 4);
                            ToastUtils.toastRes(service, R.string.audio_cache_corrupted_retry);
                            return Unit.INSTANCE;
                        }
                    }
                }
                // Plain error path: status 0 is posted on "audioState" and loading is turned off.
                // The toast text is a fixed prefix, a newline, error.a() and error.c.
                AudioPlayState.status = 0;
                Integer integer = 0;
                EventChannel.get("audioState").post(integer);
                playState.setLoading(false);
                String message = "\u97f3\u9891\u64ad\u653e\u51fa\u9519\n" + error.a() + " " + error.c;
                CrashReporter.put(CrashReporter.INSTANCE, message, error, 4);
                ToastUtils.toastText(service, message, 0);
                return Unit.INSTANCE;
            }
            case 8: {
                H2Connection connection = (H2Connection) this.target;
                H2Stream stream = (H2Stream) this.argument;
                try {
                    // lets the checked IOException be caught
                    if (false) {
                        throw (IOException) null;
                    }
                    connection.listener.onStream(stream);
                } catch (IOException e) {
                    // A listener failure is logged and the stream is closed with PROTOCOL_ERROR.
                    // An IOException from that close is dropped.
                    PlatformLog.INSTANCE.log(4, "Http2Connection.Listener failure for " + connection.connectionName);
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        stream.close(H2ErrorCode.PROTOCOL_ERROR, e);
                    } catch (IOException ignored) {}
                }
                return Unit.INSTANCE;
            }
            case 9: {
                Http2ReaderTask reader = (Http2ReaderTask) this.target;
                H2Settings settings = (H2Settings) this.argument;
                // The box carries the merged settings into the queued onSettings task of type 10.
                DataBox merged = new DataBox(0);
                H2Connection connection = (H2Connection) reader.connection;
                long delta;
                // Locks are taken writer first, then connection. sendSettings runs under the
                // writer lock after the connection lock is released.
                synchronized (connection.writer) {
                    synchronized (connection) {
                        H2Settings previous = connection.peerSettings;
                        H2Settings combined = new H2Settings();
                        // Copy every setting the previous set had, then let each bit set in the
                        // new settings override it, over ids 0 to 9.
                        for (int bit = 0; bit < 10; bit++) {
                            if ((1 << bit & previous.setMask) != 0) {
                                combined.set(bit, previous.values[bit]);
                            }
                        }
                        for (int bit = 0; bit < 10; bit++) {
                            if ((1 << bit & settings.setMask) != 0) {
                                combined.set(bit, settings.values[bit]);
                            }
                        }
                        merged.value = combined;
                        // The difference is taken in long so that subtracting two ints cannot
                        // overflow.
                        delta = (long) combined.initialWindowSize() - previous.initialWindowSize();
                        // Streams are snapshotted only when the window changed and streams exist.
                        // Otherwise streams stays null and the loop below is skipped.
                        if (delta != 0L && !connection.streams.isEmpty()) {
                            streams = (H2Stream[]) connection.streams.values().toArray(new H2Stream[0]);
                        }
                        H2Settings newSettings = (H2Settings) merged.value;
                        connection.peerSettings = newSettings;
                        TaskQueues.schedule(connection.listenerQueue, connection.connectionName + " onSettings", 0L, new ActionTask(connection, 10, merged), 6);
                    }
                    try {
                        connection.writer.sendSettings((H2Settings) merged.value);
                    } catch (IOException e) {
                        H2ErrorCode code = H2ErrorCode.PROTOCOL_ERROR;
                        // A failed settings write closes the whole connection with PROTOCOL_ERROR.
                        connection.close(code, code, e);
                    }
                }
                if (streams != null) {
                    int length = streams.length;
                    for (; index < length; index++) {
                        H2Stream stream = streams[index];
                        synchronized (stream) {
                            // Each stream is adjusted under its own lock after the connection
                            // locks are released. For example, moving from 65535 to 131070 adds
                            // 65535. A negative delta shrinks the limit.
                            stream.writeBytesMaximum += delta;
                            if (delta > 0L) {
                                // Threads waiting on the stream are woken only when the limit
                                // grew.
                                stream.notifyAll();
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 10: {
                H2Connection connection = (H2Connection) this.target;
                DataBox merged = (DataBox) this.argument;
                connection.listener.onSettings(connection, (H2Settings) merged.value);
                return Unit.INSTANCE;
            }
        }
    }
}
