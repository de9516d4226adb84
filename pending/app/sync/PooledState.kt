/*
 * Holds three untyped slots that each method casts to the type it needs. One class therefore
 * serves as a factory-backed object pool, a template formatter, a bounded newest-first frame
 * queue, a blank-skipping line reader, a subscriber release hook, a future submitter and a
 * read-time accumulator. The constructor chosen must fill the slots with the types the later calls
 * expect, or those casts throw ClassCastException. In the reader role tertiaryPool caches one
 * looked-ahead line that hasNextLine fills and nextLine empties. In the queue role secondaryPool
 * is the lock guarding the deque in primaryPool.
 */
package app.sync

import ac.PoolState
import android.util.Log
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.scroll.ScheduledTask
import ca.PoolFactory
import ca.Poolable
import e0.ImageFrame
import f2.ObjectPool
import f2.SimplePool
import h1.FutureHandler
import app.support.ScopeGuard
import io.legado.app.data.entities.ReadRecord
import java.io.BufferedReader
import java.io.IOException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.Callable
import k0.AeState
import k0.AfState
import k0.AwbState
import m0.DelayedFuture
import o0.CaptureResultInfo
import q5.InputErrors
import s4.Subscriber
import v3.EntryRegistry
import v3.RefCountedEntry
import w3.EntryKey

class PooledState : ObjectPool, FutureHandler {
    var primaryPool: Any? = null
    var secondaryPool: Any? = null
    var tertiaryPool: Any? = null

    constructor() {
        // Every slot gets a BlockingCallGuard(8), which is the shape copyAll expects in both
        // source and target.
        primaryPool = BlockingCallGuard(8)
        secondaryPool = BlockingCallGuard(8)
        tertiaryPool = BlockingCallGuard(8)
    }

    /**
     * Leaves all three slots null, so they must be assigned before any method that casts them is
     * called.
     */
    constructor(capacity: Int)

    constructor(
        tertiaryPool: Any?,
        primaryPool: Any?,
        secondaryPool: Any?,
    ) {
        this.tertiaryPool = tertiaryPool
        this.primaryPool = primaryPool
        this.secondaryPool = secondaryPool
    }

    /**
     * Reader role: lines already queued in the deque are served before the reader is touched.
     */
    constructor(
        secondaryPool: ArrayDeque<Any>,
        primaryPool: BufferedReader,
    ) {
        this.secondaryPool = secondaryPool
        this.primaryPool = primaryPool
    }

    override fun releaseInstance(instance: Any): Boolean {
        // Flags the instance as pooled before it goes back; acquireInstance clears the flag when
        // it hands the instance out again.
        if (instance is Poolable) instance.getState().isPooled = true
        // When the pool state's kind is 19 the instance goes back untouched. For any other kind it
        // must be a MutableList, which is emptied before reuse.
        when ((secondaryPool as PoolState).kind) {
            19 -> {}
            else -> (instance as MutableList<*>).clear()
        }
        return (tertiaryPool as SimplePool).releaseInstance(instance)
    }

    override fun acquireInstance(): Any {
        // A pooled instance is reused first; only when the pool is empty does the factory create a
        // new one.
        var instance = (tertiaryPool as SimplePool).acquireInstance()
        if (instance == null) {
            instance = (primaryPool as PoolFactory).create()
            if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                instance.javaClass.toString()
            }
        }
        if (instance is Poolable) instance.getState().isPooled = false
        return instance
    }

    /**
     * Parts must hold one more entry than kinds. For each slot i, part i is written, then kind 1
     * appends text1 as is, and kinds 2, 3 and 4 format longValue1, intValue or longValue2 with
     * formats[i] under Locale.US. Example: parts ["a","b"], kinds [3], formats[0] "%d" and
     * intValue 7 give "a7b".
     */
    fun formatMessage(
        text1: String,
        longValue1: Long,
        intValue: Int,
        longValue2: Long,
    ): String {
        val formats = this.tertiaryPool as ArrayList<String>
        val kinds = this.secondaryPool as ArrayList<Int>
        val parts = this.primaryPool as ArrayList<String>
        val sb = StringBuilder()
        for (i in 0 until kinds.size) {
            sb.append(parts[i])
            when (kinds[i]) {
                1 -> { sb.append(text1); continue }
                2 -> sb.append(String.format(Locale.US, formats[i], longValue1))
                3 -> sb.append(String.format(Locale.US, formats[i], intValue))
                4 -> sb.append(String.format(Locale.US, formats[i], longValue2))
                else -> {}
            }
        }
        // This is the trailing part after the last value; with fewer than kinds.size + 1 parts
        // this index throws.
        sb.append(parts[kinds.size])
        return sb.toString()
    }

    /**
     * Takes the oldest frame, because enqueue inserts at the front. secondaryPool is the shared
     * lock, and removeLast throws NoSuchElementException on an empty deque.
     */
    fun removeLastEntry(): Any {
        var r: Any
        synchronized(secondaryPool!!) {
            r = (primaryPool as ArrayDeque<Any>).removeLast()
        }
        return r
    }

    /**
     * Registers a ScheduledTask as cancellation listener on the shared default executor. It then
     * stores the completer in the DelayedFuture so that future can complete it later, and returns
     * a tag built from the callable's string form.
     */
    override fun submitFuture(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val task = ScheduledTask(this, 19)
        val executor = ScopeGuard.sharedDefault()
        completer.addCancellationListener(task, executor)
        (tertiaryPool as DelayedFuture).completerRef.set(completer)
        return "HandlerScheduledFuture-" + (secondaryPool as Callable<*>).toString()
    }

    // Frames whose capture result has not converged are dropped; at most three are kept.
    fun enqueue(frame: ImageFrame) {
        val info = frame.info()
        val result = if (info is CaptureResultInfo) info.captureResult else null
        // Focus must be either LOCKED_FOCUSED or PASSIVE_FOCUSED, with exposure and white balance
        // both CONVERGED; a frame with no capture result is closed as well.
        if (result == null ||
            (result.afState() != AfState.LOCKED_FOCUSED && result.afState() != AfState.PASSIVE_FOCUSED) ||
            result.aeState() != AeState.CONVERGED ||
            result.awbState() != AwbState.CONVERGED
        ) {
            frame.close()
            return
        }
        var evicted: Any? = null
        // The size check and the insert share one lock, so the deque never holds more than three
        // frames. removeLastEntry takes the same monitor again, which JVM monitors allow.
        synchronized(secondaryPool!!) {
            if ((primaryPool as ArrayDeque<Any>).size >= 3) {
                evicted = removeLastEntry()
            }
            (primaryPool as ArrayDeque<Any>).addFirst(frame)
        }
        // Eviction is closed outside the lock and only when tertiaryPool is set; e.g. with three
        // frames queued, a fourth pushes the oldest out and closes it.
        if (tertiaryPool != null && evicted != null) {
            (evicted as ImageFrame).close()
        }
    }

    companion object {
        /**
         * Copies each of the three BlockingCallGuard slots from source into target in turn; both
         * objects must hold guards in all three slots.
         */
        @JvmStatic
        fun copyAll(
            source: PooledState,
            target: PooledState,
        ) {
            (source.primaryPool as BlockingCallGuard).let { (target.primaryPool as BlockingCallGuard).let { em -> BlockingCallGuard.copyAll(it, em) } }
            (source.secondaryPool as BlockingCallGuard).let { (target.secondaryPool as BlockingCallGuard).let { em -> BlockingCallGuard.copyAll(it, em) } }
            (source.tertiaryPool as BlockingCallGuard).let { (target.tertiaryPool as BlockingCallGuard).let { em -> BlockingCallGuard.copyAll(it, em) } }
        }
    }

    /**
     * When a line is already cached this returns true at once. Otherwise a queued line is taken as
     * it is, or else the reader is read until a line is non-empty after trimming; e.g. "  ", "", "
     * x " caches "x". At end of stream it returns false with the cache null.
     */
    @Throws(IOException::class)
    fun hasNextLine(): Boolean {
        val buffered = secondaryPool as ArrayDeque<String>
        if (tertiaryPool as String? == null) {
            if (!buffered.isEmpty()) {
                val line = buffered.poll()
                tertiaryPool = line
                return true
            }
            do {
                val line = (primaryPool as BufferedReader).readLine()
                tertiaryPool = line
                if (line == null) return false
                tertiaryPool = line.trim()
            } while ((tertiaryPool as String).isEmpty())
        }
        return true
    }

    @Throws(IOException::class)
    fun nextLine(): String? {
        // Clears the cache after handing the line out, so the next call reads further. At end of
        // input it reports through InputErrors.endOfInput and returns null only if that call
        // returns.
        if (hasNextLine()) return (tertiaryPool as String).also { tertiaryPool = null }
        InputErrors.endOfInput()
        return null
    }

    /**
     * Drops the subscriber's key and lowers its registry entry's count under that entry's own
     * lock. A subscriber not in the map makes the cast to EntryKey throw.
     */
    fun releaseEntry(subscriber: Subscriber) {
        val key = (primaryPool as HashMap<Any?, Any?>).remove(subscriber) as EntryKey
        val entry = (tertiaryPool as EntryRegistry).entries[key] as RefCountedEntry?
        if (entry != null) {
            synchronized(entry) {
                entry.refCount--
            }
        }
    }

    /**
     * When both a start timestamp and a record are present, both are taken and cleared, so a
     * session is counted at most once. The elapsed time is startTime minus the stored timestamp,
     * floored at zero; e.g. stored 1000 and startTime 4000 add 3000 to readTime and return a copy.
     * A zero delta returns null, though the session is still cleared.
     */
    @Synchronized
    fun takeReadRecord(
        startTime: Long,
        endTime: Long,
    ): ReadRecord? {
        val currentTimestamp = tertiaryPool as Long? ?: return null
        val current = secondaryPool as ReadRecord? ?: return null
        secondaryPool = null
        tertiaryPool = null
        val delta = maxOf(startTime - currentTimestamp, 0L)
        if (delta == 0L) {
            return null
        }
        current.readTime += delta
        current.lastRead = endTime
        return current.copy()
    }
}
