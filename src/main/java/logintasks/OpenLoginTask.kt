package logintasks

import android.content.Context
import android.content.Intent

import io.legado.app.ui.login.SourceLoginActivity

import kotlin.coroutines.Continuation

import kotlinx.coroutines.CoroutineScope

import loginrequest.LoginRequest

/**
 * Opens the login screen for a request; kind picks the caller. Kind 18: a source's script asks
 * (app.util.runSourceTask's "login").
 */
class OpenLoginTask(
    private val context: Context,
    private val request: LoginRequest,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        check(kind == 18) { "OpenLoginTask kind $kind" }
        val intent = Intent(context, SourceLoginActivity::class.java)
            .putExtra("type", request.type)
            .putExtra("key", request.key)
        request.bookType?.let { intent.putExtra("bookType", it) }
        context.startActivity(intent)
    }
}
