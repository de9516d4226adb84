/*
 * Turns a flow of urls into a flow of their responses, fetching each url lazily and in sequence
 * when collected.
 */
package activity

import io.legado.app.help.JsExtensions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResponseFlowProvider(private val flowSource: Flow<Any?>,
    private val extensions: JsExtensions,
    private val source: CoroutineScope,
    private val flag: Boolean
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collection wraps the caller's collector anew.
        flowSource.collect(ResponseCollector(collector, extensions, source, flag))
    }

}
