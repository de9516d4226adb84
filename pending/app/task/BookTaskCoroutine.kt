/*
 * Runs one of several suspend jobs picked by caseIndex, taking its inputs from the receiver and
 * three untyped slots. Case 0 works out which tables have gained or lost observers and applies the
 * resulting operations through TriggerSyncBlock in an immediate transaction, while holding the
 * tracker's sync lock. Case 7 runs a session command on a session's channel. Case 26 routes an
 * incoming RPC message by its kind; once the session is initialized, it reserves an in-flight slot
 * before launching the handler on the session's scope, and it turns the message away when no slot
 * is free.
 */
package app.task

import appctx.AppContextHolder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.shp.novelassistant.R
import fi.iki.elonen.NanoWSD.WebSocketFrame
import java.lang.reflect.Type
import java.util.concurrent.CancellationException
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.RssDebugChannel
import protocol.RpcProtocol
import rpc.RpcEmpty
import rpc.RpcError
import rpc.RpcMessage
import rpc.RpcNotification
import rpc.RpcRequest
import rpc.RpcResponse
import rpclog.LogMessage
import session.Session
import session.SessionCommand
import session.SessionTarget
import sourceedit.SourceIoTask
import sync.SessionLock
import transport.NotificationTask
import transport.RpcDefaults
import transport.RpcResponses
import transport.RpcSession
import app.book.coroutine.JsonUtils
import utils.RequestHandlerTask
import utils.ToastUtils
import variable.VariableDialog
import web.DebugWebSocket

// The lambda classes built here are plain function objects; this casts them to the block type the coroutine builders take.
@Suppress("UNCHECKED_CAST")
private fun <T> scopeBlock(block: Any): suspend CoroutineScope.() -> T =
    block as suspend CoroutineScope.() -> T

/**
 * One suspend function object whose behaviour is chosen by caseIndex. The three argument slots
 * hold different types in each case, so a caller must fill them exactly as that case casts them,
 * or a ClassCastException is thrown on invoke. Cases 1-6, 8-25, 27, 28 and any index
 * above 28 (the source login form's OK) are built under the same name in src/main/java.
 */
@Suppress("UNCHECKED_CAST")
class BookTaskCoroutine(
    private val caseIndex: Int,
    var firstArg: Any?,
    var secondArg: Any?,
    var thirdArg: Any?
) : suspend (Any?) -> Any? {

    override suspend fun invoke(receiver: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // The receiver is the connection to sync. If the connection is already inside a
                // transaction, the sync is skipped, so no transaction is ever nested here.
                val connection = receiver as DatabaseConnection
                if (connection.isInTransaction()) {
                    return Unit
                }
                val tracker = secondArg as TableInvalidationTracker
                val states = tracker.tableStates
                val syncLock = states.syncLock
                // syncLock lets one sync run at a time across callers. states.lock only guards the
                // short read and update of the count arrays, so observers can still register while
                // the transaction below runs.
                syncLock.lock()
                try {
                    states.isSyncing = true
                    val ops: Array<TableObserveOp?>? = states.lock.withLock {
                        // needsSync is cleared even when nothing changed, so repeated calls with
                        // no new observer changes do no work.
                        if (states.needsSync) {
                            states.needsSync = false
                            val length = states.observerCounts.size
                            val result = arrayOfNulls<TableObserveOp>(length)
                            var changed = false
                            for (index in 0 until length) {
                                // Each table index is compared with the state recorded at the last
                                // sync. For example, observerCounts [2, 0, 1] against
                                // observedStates [true, true, false] gives [NO_OP, REMOVE, ADD]
                                // and leaves observedStates as [true, false, true].
                                val observed = states.observerCounts[index] > 0L
                                val op: TableObserveOp
                                if (observed != states.observedStates[index]) {
                                    states.observedStates[index] = observed
                                    op = if (observed) TableObserveOp.ADD else TableObserveOp.REMOVE
                                    changed = true
                                } else {
                                    op = TableObserveOp.NO_OP
                                }
                                result[index] = op
                            }
                            // Null means there is nothing to apply, so no transaction is opened.
                            if (changed) result else null
                        } else {
                            null
                        }
                    }
                    try {
                        if (ops != null && ops.isNotEmpty()) {
                            connection.withTransaction(
                                TransactionType.IMMEDIATE,
                                TriggerSyncBlock(ops, tracker, connection, null)
                            )
                        }
                    } finally {
                        // Resetting isSyncing in finally, before syncLock is released, keeps the
                        // flag from staying set when the transaction throws.
                        states.isSyncing = false
                    }
                } finally {
                    syncLock.unlock()
                }
                return Unit
            }
            7 -> {
                val session = receiver as Session
                try {
                    // The call passes the lock from firstArg and the target from secondArg. The
                    // numeric argument is passed through unchanged.
                    SessionCommand(secondArg as SessionTarget, firstArg as SessionLock, session.channel, 8193L)
                        .execute(true)
                } finally {
                    // The channel is closed after execute returns or throws.
                    session.channel.close()
                }
                return Unit
            }
            26 -> return handleMessage(receiver as RpcMessage)
            else -> throw IllegalStateException("BookTaskCoroutine kind $caseIndex is built in src/main/java")
        }
    }

    /**
     * firstArg must hold the RpcProtocol and secondArg the RpcSession that the message arrived on.
     */
    private suspend fun handleMessage(message: RpcMessage): Any? {
        val protocol = firstArg as RpcProtocol
        val session = secondArg as RpcSession
        // The check is by identity. Once the protocol has moved to another session, messages still
        // arriving for the old one are only logged at debug level and then ignored.
        if (protocol.session !== session) {
            RpcDefaults.logger.debug(LogMessage(message, 12))
            return Unit
        }
        when (message) {
            is RpcResponse -> RpcResponses.dispatch(protocol, message, null)
            is RpcRequest -> {
                // Before initialization, requests are handled inline on the caller, with no slot
                // accounting.
                if (session.initState == 0) {
                    protocol.handleRequest(message, session, false)
                } else {
                    // Exempt methods skip the in-flight limit and are launched straight away.
                    val exempt = RpcDefaults.exemptMethods.contains(message.method)
                    if (!exempt) {
                        // Reserve an in-flight slot, or reject when all are taken.
                        var inFlight: Int
                        // Compare-and-set loop: when another thread changes inFlight between the
                        // read and the update, the loop reads again. With maxInFlight 4, a reading
                        // of 3 becomes 4 and the request proceeds, while a reading of 4 rejects
                        // the request.
                        do {
                            inFlight = session.inFlight
                            if (inFlight >= session.maxInFlight) {
                                protocol.rejectRequest(session, message)
                                return Unit
                            }
                        } while (!RpcSession.inFlightUpdater.compareAndSet(session, inFlight, inFlight + 1))
                    }
                    // UNDISPATCHED starts the handler on the current thread, which runs until the
                    // handler's first suspension.
                    session.scope.launch(
                        start = CoroutineStart.UNDISPATCHED,
                        block = scopeBlock<Unit>(RequestHandlerTask(protocol, session, message, exempt, null))
                    )
                }
            }
            is RpcNotification -> {
                // Only protocol.session is updated here. At this point it is the same object as
                // session, so the check below already sees 1, and the initialized notification
                // itself takes the queued path.
                if (message.method == "notifications/initialized") {
                    (protocol.session as RpcSession?)?.initState = 1
                }
                if (session.initState == 0) {
                    protocol.handleNotification(message)
                } else {
                    val exempt = RpcDefaults.exemptMethods.contains(message.method)
                    if (!exempt) {
                        var inFlight: Int
                        do {
                            inFlight = session.inFlight
                            // Unlike a request, an excess notification gets no reply. It is logged
                            // as a warning and dropped.
                            if (inFlight >= session.maxInFlight) {
                                val e = IllegalStateException(
                                    "Dropped notification ${message.method}: too many in-flight messages"
                                )
                                RpcDefaults.logger.warn(LogMessage(e, 10))
                                return Unit
                            }
                        } while (!RpcSession.inFlightUpdater.compareAndSet(session, inFlight, inFlight + 1))
                    }
                    session.scope.launch(
                        start = CoroutineStart.UNDISPATCHED,
                        block = scopeBlock<Unit>(NotificationTask(exempt, protocol, message, session, null))
                    )
                }
            }
            is RpcError -> RpcResponses.dispatch(protocol, null, message)
            is RpcEmpty -> {
            }
        }
        return Unit
    }
}
