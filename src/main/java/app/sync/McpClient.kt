package app.sync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The upstream flow of a FlowForwarder (a kotlinx Flow; call is its collect). */
typealias McpClient = Flow<Any?>

/** Collects the upstream into collector. */
suspend fun McpClient.call(collector: FlowCollector<Any?>) = collect(collector)
