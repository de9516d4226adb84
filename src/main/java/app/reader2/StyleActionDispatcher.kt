package app.reader2

import com.jeremyliao.liveeventbus.LiveEventBus
import io.legado.app.help.config.ReadBookConfig

/**
 * Two-argument callbacks selected by [kind]. Built here: 5 (the reading style's paragraph indent
 * chosen). The highlight style, window inset, comparator and coroutine context kinds wait in
 * pending/app/reader2/StyleActionDispatcher.kt; a kind not handled here throws
 * IllegalStateException.
 */
class StyleActionDispatcher(
    val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(
        receiver: Any?,
        arg: Any?,
    ): Any? =
        when (kind) {
            5 -> {
                val value = arg as Int
                // One full-width space per step, so a value of 2 gives a two-character indent; a
                // negative value makes repeat throw IllegalArgumentException.
                ReadBookConfig.paragraphIndent = "\u3000".repeat(value)
                LiveEventBus.get<Any>("upConfig").post(arrayListOf(8, 5))
                Unit
            }
            else -> throw IllegalStateException("StyleActionDispatcher kind $kind")
        }
}
