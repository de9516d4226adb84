package io.legado.app.data.entities

/**
 * A backup server (table servers); its type is stored by name.
 */
data class Server(
    var id: Long = 0,
    var name: String = "",
    var type: TYPE = TYPE.WEBDAV,
    var config: String? = null
) {
    enum class TYPE {
        WEBDAV
    }
}
