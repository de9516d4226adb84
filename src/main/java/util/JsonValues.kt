package util

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/** JSON values of the MCP tools (kotlinx.serialization). */
object JsonValues {

    /** Parses text into a JSON tree; throws on malformed JSON. */
    @JvmStatic
    fun parse(text: String): JsonElement = Json.parseToJsonElement(text)
}
