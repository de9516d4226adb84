package io.legado.app.data.entities

/**
 * An online read-aloud engine (table httpTTS, keyed by id): the url it speaks through and its
 * login and script settings.
 */
data class HttpTTS(
    var id: Long = 0,
    var name: String = "",
    var url: String = "",
    var loginUrl: String? = null,
    var loginUi: String? = null,
    var jsLib: String? = null
) : BaseSource {
    override fun getKey(): String = id.toString()

    override fun getTag(): String = name
}
