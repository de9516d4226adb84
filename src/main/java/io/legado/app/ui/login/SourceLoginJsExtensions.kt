package io.legado.app.ui.login

import androidx.appcompat.app.AppCompatActivity
import io.legado.app.data.entities.BaseSource
import io.legado.app.help.JsExtensions
import login.LoginCallback

/**
 * What a source's login and explore-control scripts reach as `java`: the JsExtensions of the
 * source, the screen they run from (null when none) and the book type they log in for. A script
 * hands a login's info on with loginResult and ends the login with loginFinished; both go to the
 * callback (the discovery page then reloads the source's entries).
 */
class SourceLoginJsExtensions(
    val activity: AppCompatActivity?,
    private val source: BaseSource?,
    val bookType: Int = 0,
    private val callback: LoginCallback? = null,
) : JsExtensions {
    override fun getSource(): BaseSource? = source

    fun loginResult(info: Map<*, *>) {
        callback?.onLoginResult(info)
    }

    fun loginFinished(result: Boolean) {
        callback?.onLoginFinished(result)
    }
}
