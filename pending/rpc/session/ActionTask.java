/*
 * Runs one deferred action picked by type, using the target and argument fixed at construction.
 * The actions are the text rejecting a request over the in-flight handler limit, the teardown of a
 * peer's connection, and three steps of an HTTP/2 connection. Type 9 merges settings received from
 * the peer into the connection. It then schedules a type 10 task on the listener queue that shares
 * the same DataBox, so the listener sees the merged settings. Type 2 moves the peer's CONNECTION
 * field from the given state to null and then fails every response handler that was still waiting.
 */
package rpc.session;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;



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


import http2.H2Connection;
import http2.H2ErrorCode;
import http2.H2Settings;
import http2.H2Stream;

import immutable.FrozenMap;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import io.legado.app.ui.association.FileAssociationActivity;
import io.legado.app.ui.book.info.BookInfoActivity;
import io.legado.app.ui.book.read.ReadBookActivity;
import io.modelcontextprotocol.kotlin.sdk.types.McpException;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import lang.Unit;



import messages.StaticMessage;

import model.TaggedMessage;

import platform.PlatformLog;


import app.book.fetch.Http2ReaderTask;

import refs.DataBox;

import speech.TtsRequest;

import strings.SessionConfigOp;

import taskqueue.TaskQueues;



import types.RequestMessage;

import viewmodel.BaseViewModel;

import widgets.AppDialog;

/**
 * type picks which action invoke runs; the types built (0, 3-7, 11-20 and the default) are in
 * src/main/java/rpc/session/ActionTask.java; here another type throws IllegalStateException.
 * target and argument are cast to the types that action expects, so a mismatched pair throws
 * ClassCastException.
 */
public final class ActionTask implements ActionCallback {
    public final Object argument;
    public final Object target;
    public final int type;

    /**
     * Arguments arrive as target, type, argument, which is not the field order; type 9 builds its
     * follow-up as new ActionTask(connection, 10, merged).
     */
    public ActionTask(Object target, int type, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        // index is the stream loop counter in case 9.
        H2Stream[] streams = null;
        int index = 0;
        switch (type) {
            // Builds only the message text: "Rejecting request <method> (id: <id>): in-flight
            // handler limit (" is assembled here, and SessionConfigOp.finish receives it with
            // state.limit and the closing ") reached".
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
                    // The compare-and-set lets only the caller that still finds this state in the
                    // peer's connection field tear it down.
                    if (connectionUpdater.compareAndSet(peer, state, null)) {
                        FrozenHashMap empty = FrozenHashMap.EMPTY;
                        // The old response handlers are taken out in the same swap that empties
                        // the map, so this teardown alone fails them below.
                        List handlers = ListUtils.toList(((MapBase) (FrozenMap) SessionProtocol.RESPONSE_HANDLERS.getAndSet(peer, empty)).valueList());
                        SessionProtocol.PROGRESS_HANDLERS.getAndSet(peer, empty);
                        SessionProtocol.PENDING_REQUESTS.getAndSet(peer, FrozenCollection.EMPTY);
                        ConnectionState.STATE.getAndSet(state, empty);
                        // Cancelling the state's scope stops the work launched in it before
                        // onClose runs and before the waiting handlers hear of the close.
                        CoroutineScopes.cancel(state.scope);
                        PeerLog.LOGGER.debug(new TaggedMessage(22));
                        peer.onClose.invoke();
                        // Each former response handler is called with a null result and this
                        // McpException, which carries code -32000 and the text "Connection
                        // closed".
                        McpException error = new McpException(-32000, "Connection closed", null, null, 12, null);
                        for (BiCallback handler : (List<BiCallback>) handlers) {
                            handler.invoke(null, error);
                        }
                    } else {
                        // a failed swap is retried only while this state is still the current one
                        if (connectionUpdater.get(peer) == state) {
                            continue;
                        }
                        // Another state, or null, now sits in the field, so this state was already
                        // replaced or torn down; only a warning is logged and nothing is cleared.
                        SessionLog.LOGGER.warn(new StaticMessage(6));
                    }
                    return Unit.INSTANCE;
                }
            }
            case 8: {
                H2Connection connection = (H2Connection) this.target;
                H2Stream stream = (H2Stream) this.argument;
                try {
                    // lets the checked IOException be caught
                    if (false) {
                        throw (IOException) null;
                    }
                    // The listener runs on the calling thread. An IOException from it is logged at
                    // level 4 with the connection's name, and the stream is closed with
                    // PROTOCOL_ERROR; an IOException from that close is dropped.
                    connection.listener.onStream(stream);
                } catch (IOException e) {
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
                DataBox merged = new DataBox(0);
                H2Connection connection = (H2Connection) reader.connection;
                long delta;
                // Locks are taken writer first, then connection, and the merged settings are
                // written before the writer lock is released.
                synchronized (connection.writer) {
                    synchronized (connection) {
                        H2Settings previous = connection.peerSettings;
                        H2Settings combined = new H2Settings();
                        // Each of slots 0-9 whose bit is set in the previous setMask is copied
                        // first. The second loop then overwrites every slot the peer just sent,
                        // and slots the peer left unset keep their old values.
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
                        // Example: a previous initial window of 65535 and a new one of 131070 give
                        // a delta of 65535, while a drop from 65535 to 16384 gives -49151. The
                        // long cast makes the subtraction run in long.
                        delta = (long) combined.initialWindowSize() - previous.initialWindowSize();
                        // Streams are copied into an array inside the lock only when the window
                        // really changed, so the later loop can run after both locks are released.
                        if (delta != 0L && !connection.streams.isEmpty()) {
                            streams = (H2Stream[]) connection.streams.values().toArray(new H2Stream[0]);
                        }
                        H2Settings newSettings = (H2Settings) merged.value;
                        connection.peerSettings = newSettings;
                        // The task is scheduled with delay 0. When the type 10 task runs, it reads
                        // merged.value, which is already set at this point.
                        TaskQueues.schedule(connection.listenerQueue, connection.connectionName + " onSettings", 0L, new ActionTask(connection, 10, merged), 6);
                    }
                    try {
                        // A failed write closes the whole connection, with PROTOCOL_ERROR given
                        // for both codes.
                        connection.writer.sendSettings((H2Settings) merged.value);
                    } catch (IOException e) {
                        H2ErrorCode code = H2ErrorCode.PROTOCOL_ERROR;
                        connection.close(code, code, e);
                    }
                }
                if (streams != null) {
                    int length = streams.length;
                    for (; index < length; index++) {
                        H2Stream stream = streams[index];
                        synchronized (stream) {
                            // Each stream's send limit moves by delta under that stream's own
                            // lock. Only a growth wakes waiting writers, because a shrink gives
                            // them nothing new to send.
                            stream.writeBytesMaximum += delta;
                            if (delta > 0L) {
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
        throw new IllegalStateException("ActionTask type " + type);
    }
}
