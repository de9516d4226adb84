package app.booksource.check

import io.modelcontextprotocol.kotlin.sdk.types.CallToolResult
import io.modelcontextprotocol.kotlin.sdk.types.TextContent
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * The MCP tools' helpers: reading a call's arguments and making its text result. Only the members
 * the built tools call are here; the web-API calls and the source scans wait with their tools in
 * pending/app/booksource/check.
 */
object ScriptRunner {

    /** The argument key as text; null when the call has no such argument or it is not a primitive. */
    @JvmStatic
    fun getString(params: JsonObject?, key: String): String? {
        val element = params?.get(key) as? JsonPrimitive ?: return null
        return if (element is kotlinx.serialization.json.JsonNull) null else element.content
    }

    /** A successful result holding text. */
    @JvmStatic
    fun success(text: String): CallToolResult = CallToolResult(listOf(TextContent(text)), false)

    /** A failed result whose text says why. */
    @JvmStatic
    fun error(text: String): CallToolResult = CallToolResult(listOf(TextContent(text)), true)
}
