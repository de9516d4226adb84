package app.factory

import app.bindings.ScriptBindings
import app.script.ScriptRunner
import console.ScriptConsole
import data.AppDb

/**
 * The runner of a console's scripts: each script runs with "console" bound to the console and,
 * when [withBookshelf], "books" to the shelf's books as they are when the runner is made (read from
 * the database, so make it off the main thread). A script's result becomes text ("" for none).
 */
fun createScriptRunner(console: ScriptConsole, withBookshelf: Boolean): (String) -> String {
    val bindings = ScriptBindings()
    bindings.put(console, "console")
    if (withBookshelf) {
        bindings.put(AppDb.get().bookDao.all, "books")
    }
    return { script -> ScriptRunner.eval(script, bindings)?.toString() ?: "" }
}
