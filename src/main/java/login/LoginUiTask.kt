package login

import app.audio.DispatchRunnable
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * What a login form does on the main thread when its login job ends: kind 0, the login info was
 * cleared, so the rows are filled again from the (now empty) stored info; kind 1, the login went
 * through, so the form closes.
 */
class LoginUiTask(
    private val dialog: SourceLoginPresenter,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        dialog.sourceChanged = true
        if (kind == 0) {
            DispatchRunnable(dialog, 3, true).run()
        } else {
            dialog.dismissAllowingStateLoss()
        }
        return Unit
    }
}
