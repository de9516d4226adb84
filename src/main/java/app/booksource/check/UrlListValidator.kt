/*
 * Checks the "urls" argument of a tool call and runs it as one batch request, or returns an error
 * result. Non-array input becomes an empty list. Non-string-like items and JSON null are dropped,
 * blank entries are removed, and the rest are deduplicated in first-seen order. Any exception
 * except cancellation becomes an error result carrying its message. The two other methods cast
 * state to a suspend function or an ItemStateListener, so they depend on what the constructor was
 * given.
 */
package app.booksource.check

import activity.BatchUrlBlock
import app.reader.ReaderListSupport
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonPrimitive
import io.modelcontextprotocol.kotlin.sdk.types.CallToolRequest
import io.modelcontextprotocol.kotlin.sdk.types.CallToolResult
import ui.explore.listener.ItemStateListener
import java.util.concurrent.CancellationException

/** URL 列表：取 JSON 数组中的字符串项，忽略空白项并去重 */
class UrlListValidator(
    private var state: Any?,
    private var index: Int
) {

    suspend fun validate(ctx: CallToolRequest): Any? {
        return try {
            val rawUrls = ctx.params.arguments?.get("urls")
            // A missing or non-array value falls to the else branch and becomes an empty list.
            val list = when (val el = rawUrls as? JsonArray) {
                is JsonArray -> el.mapNotNull { elem ->
                    runCatching {
                        // jsonPrimitive throws for objects and arrays, and runCatching turns those
                        // into null. JsonNull is caught separately because its content would be
                        // the text "null". Numbers and booleans pass through as their text.
                        when (val p = elem.jsonPrimitive) {
                            is JsonNull -> null
                            else -> p.content
                        }
                    }.getOrNull()
                }
                else -> emptyList()
            }.filterNot { it.isBlank() }
            // For example, ["a", " ", null, "a", "b"] becomes ["a", "b"].
            val urls = list.distinct()
            if (urls.isEmpty()) ScriptRunner.error("参数 urls 不能为空")
            else ReaderListSupport.execute(null, BatchUrlBlock(urls, null, 1)) as CallToolResult
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val localizedMessage = e.localizedMessage
            ScriptRunner.error(localizedMessage ?: e.toString())
        }
    }

    /**
     * Throws ClassCastException unless state is a suspend function with no parameters.
     */
    suspend fun runBlock() {
        (state as suspend () -> Unit).invoke()
    }

    /**
     * Reports index with false, and needs state to be an ItemStateListener.
     */
    fun applyResult() {
        (state as ItemStateListener).onStateChanged(index, false)
    }
}
