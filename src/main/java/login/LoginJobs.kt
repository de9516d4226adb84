package login

import androidx.lifecycle.lifecycleScope
import app.log.AppLog
import app.book.coroutine.ToastUtils
import io.legado.app.data.entities.BaseSource
import io.legado.app.model.analyzeRule.AnalyzeRule
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rhino.RhinoContexts

/** The login form's script jobs: the form's rows from the loginUi script, and a button's script. */
object LoginJobs {

    /** Runs a script of the source on the engine, the calling coroutine's job (without its dispatcher) seen by the script. */
    suspend fun evalScript(source: BaseSource, js: String, bindings: Map<String, Any?>): Any? {
        val context = coroutineContext
        val entry = RhinoContexts.enter()
        val previous = entry.coroutineContext
        entry.coroutineContext = context.minusKey(ContinuationInterceptor)
        try {
            return source.evalJS(js, bindings)
        } finally {
            entry.coroutineContext = previous
            RhinoContexts.exit()
        }
    }

    /**
     * Builds the form from the rows the loginUi script gives (its value, the rows' JSON); with
     * keepFormValues the values now in the form are kept in the login info first. A failing script
     * leaves no rows and is logged and shown.
     */
    @JvmStatic
    fun runLoginUiJs(presenter: SourceLoginPresenter, source: BaseSource, js: String, reload: Boolean, keepFormValues: Boolean): Job {
        val rows = presenter.fieldList
        if (keepFormValues && rows != null) {
            presenter.loginViewModel.loginInfo.putAll(presenter.collectLoginData(rows))
        }
        presenter.loginUiJob?.cancel(null)
        presenter.jobActive = true
        presenter.binding.progressBar.show()
        val job = presenter.lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    AnalyzeRule.toText(evalScript(source, js, LoginScriptBindings(presenter, presenter.loginViewModel.loginInfo)))
                }
            }
            presenter.jobActive = false
            presenter.loginUiJob = null
            presenter.binding.progressBar.hide()
            presenter.applyLoginUi(source, result.getOrNull(), result.exceptionOrNull(), reload)
        }
        presenter.loginUiJob = job
        return job
    }

    /** Runs a button row's script with the form's values as result; its error is logged and shown. */
    @JvmStatic
    fun runAction(presenter: SourceLoginPresenter, source: BaseSource, action: String): Job {
        presenter.busy = true
        val data = presenter.collectLoginData(presenter.fieldList ?: emptyList<Any>())
        return presenter.lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) { evalScript(source, action, LoginScriptBindings(presenter, data)) }
            } catch (e: Exception) {
                AppLog.put("login action: " + e.localizedMessage, e)
                presenter.context?.let { ToastUtils.toast(it, e.localizedMessage ?: e.toString()) }
            } finally {
                presenter.busy = false
            }
        }
    }
}
