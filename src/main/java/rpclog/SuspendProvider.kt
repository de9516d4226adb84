package rpclog

/** Gives a value, suspending until it is ready. */
fun interface SuspendProvider {
    suspend fun get(): Any?
}
