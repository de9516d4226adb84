package tasks

import data.appDb
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import ui.SpeakEngineDialog
import kotlin.coroutines.Continuation

/**
 * The speak engine dialog's list loading (kind 21, the only kind): every change of the online
 * engine table puts the engines, by name, into the dialog's list.
 */
class RunLoop(
    private val dialog: SpeakEngineDialog,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        check(kind == 21) { "RunLoop kind $kind" }
        appDb.httpTTSDao.flowAll()
            .flowOn(Dispatchers.IO)
            .collectLatest { dialog.adapter.setItems(it) }
    }
}
