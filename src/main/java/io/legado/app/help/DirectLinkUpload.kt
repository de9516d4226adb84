package io.legado.app.help

import app.book.coroutine.JsonUtils
import app.book.coroutine.PreferenceSaver
import app.bottombar.DirectLinkRuleTypeToken
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import http.HttpClientHolder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * Uploads a file to a direct-link file host and reads the link to it back, as the user's rule
 * says. The rule is stored as JSON under "directLinkUploadRule.json" in the app's saved strings.
 */
object DirectLinkUpload {
    const val RULE_KEY = "directLinkUploadRule.json"

    /**
     * Where a file goes and how its link is read back: uploadUrl receives the file as the multipart
     * part "file" (POST); downloadUrlRule is the dot-separated path of the link in the JSON answer
     * (e.g. data.url), blank when the answer is the link itself; summary names the host.
     */
    data class Rule(
        var uploadUrl: String = "",
        var downloadUrlRule: String = "",
        var summary: String? = null
    )

    /** The stored rule, or null when none is stored or the stored text is not a rule. */
    @JvmStatic
    fun getRule(): Rule? {
        val json = PreferenceSaver.get().getAsString(RULE_KEY) ?: return null
        return runCatching { JsonUtils.prettyMapper().fromJson<Rule>(json, DirectLinkRuleTypeToken().type) }
            .getOrNull()?.takeIf { it.uploadUrl.isNotBlank() }
    }

    /** Uploads the bytes as fileName with the rule and returns the link read from the answer. */
    @JvmStatic
    fun upLoad(fileName: String, bytes: ByteArray, contentType: String, rule: Rule): String {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", fileName, bytes.toRequestBody(contentType.toMediaTypeOrNull()))
            .build()
        val request = Request.Builder().url(rule.uploadUrl).post(body).build()
        val answer = HttpClientHolder.get().newCall(request).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                throw IOException("HTTP ${response.code} $text".trim())
            }
            text
        }
        val link = readLink(answer, rule.downloadUrlRule)
        if (link.isNullOrBlank() || !(link.startsWith("http://") || link.startsWith("https://"))) {
            throw IOException("no link in the answer: $answer")
        }
        return link
    }

    /** The text at the dot path of the JSON answer; the whole answer when the path is blank. */
    private fun readLink(answer: String, path: String): String? {
        if (path.isBlank()) {
            return answer.trim()
        }
        var element: JsonElement? = runCatching { JsonParser.parseString(answer) }.getOrNull()
        for (key in path.trim().split('.')) {
            element = when {
                element == null -> null
                element.isJsonObject -> element.asJsonObject.get(key)
                element.isJsonArray -> key.toIntOrNull()?.let { i ->
                    element!!.asJsonArray.takeIf { i in 0 until it.size() }?.get(i)
                }
                else -> null
            }
        }
        return element?.takeIf { it.isJsonPrimitive }?.asString
    }
}
