package io.legado.app.data.entities

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

/**
 * An online read-aloud engine (table httpTTS, keyed by id): the url it speaks through and its
 * login and script settings.
 */
data class HttpTTS(
    var id: Long = 0,
    var name: String = "",
    var url: String = "",
    var loginUrl: String? = null,
    @JvmField var loginUi: String? = null,
    var jsLib: String? = null
) : BaseSource {
    override fun getKey(): String = id.toString()

    override fun getLoginUi(): String? = loginUi

    override fun getLoginJs(): String? = login.LoginStore.scriptOf(loginUrl)

    override fun getTag(): String = name

    companion object {
        /** One engine read from a JSON object; a failure when the text is not one. */
        @JvmName("fromJson_IoAF18A")
        fun fromJson(json: String): Result<HttpTTS> = runCatching {
            Gson().fromJson(json, HttpTTS::class.java) ?: throw JsonSyntaxException("No read-aloud engine in: $json")
        }

        /** The engines read from a JSON array; a failure when the text is not one. */
        @JvmName("fromJsonArray_IoAF18A")
        fun fromJsonArray(json: String): Result<List<HttpTTS>> = runCatching {
            Gson().fromJson<List<HttpTTS>>(json, object : TypeToken<List<HttpTTS>>() {}.type) ?: emptyList()
        }
    }
}
