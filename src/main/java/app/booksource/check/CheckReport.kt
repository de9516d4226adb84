package app.booksource.check

import app.tasks.CheckResult
import app.tasks.CheckState
import io.legado.app.data.entities.BookSource

/** The batch check's report: a count line, then one line per source in the order asked. */
object CheckReport {
    fun format(sources: List<BookSource>, results: Map<String, CheckResult>, details: Map<String, String>): String {
        val lines = sources.map { source ->
            val result = results[source.bookSourceUrl]
            val head = "${source.bookSourceName} | ${source.bookSourceUrl}"
            when (result?.state) {
                CheckState.PASSED -> "✓ $head"
                CheckState.FAILED -> "✗ $head | ${result.message}"
                else -> "… $head | 未完成" + (details[source.bookSourceUrl]?.let { " | $it" } ?: "")
            }
        }
        val passed = results.values.count { it.state == CheckState.PASSED }
        val failed = results.values.count { it.state == CheckState.FAILED }
        return "校验完成：通过 $passed，失败 $failed，未完成 ${sources.size - passed - failed}\n" + lines.joinToString("\n")
    }
}
