package console

import android.widget.TextView

/**
 * A script console: the script typed into [input] is run by [scriptRunner] (made by
 * app.factory.createScriptRunner) and its result, or the error's message, is shown in [target].
 */
class ScriptConsole(val input: TextView, val target: TextView) {
    /** Runs a script and gives its result as text; null until one is made. */
    var scriptRunner: ((String) -> String)? = null

    /** The script typed in now. */
    fun currentText(): String = input.text.toString()

    /** Shows text run by the console's runner in target (the text itself without a runner). */
    fun render(target: TextView, text: String) {
        val runner = scriptRunner
        target.text = if (runner == null) text else runCatching { runner(text) }
            .getOrElse { it.localizedMessage ?: it.toString() }
    }
}
