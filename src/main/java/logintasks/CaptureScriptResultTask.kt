package logintasks

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/**
 * Takes the text a source's script gave; kind picks where. Kind 28: into [result], for
 * app.util.loadScriptSource to remember it.
 */
class CaptureScriptResultTask(
    @Suppress("UNUSED_PARAMETER") source: Any?,
    private val result: Ref.ObjectRef<String?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (String?) -> Unit {

    override suspend fun invoke(text: String?) {
        check(kind == 28) { "CaptureScriptResultTask kind $kind" }
        result.element = text
    }
}
