package app.util

import io.legado.app.data.entities.BookSource

/**
 * What a source save is given: the source (null: read it from text, its JSON), the text the editor
 * holds, the url the source was stored under before (null for a new source), a group to put it in
 * too (null: none) and flags ([JS_SOURCE]: the source is saved as a JS source).
 */
class SaveRequest(
    val source: BookSource?,
    val text: String,
    val oldUrl: String?,
    val group: String?,
    val flags: Int
) {
    companion object {
        const val JS_SOURCE = 4
    }
}
