package io.legado.app.model.remote

/**
 * A file or folder on the remote (WebDav) book server, as listed for import.
 * isOnBookShelf is set once a book from it is on the shelf.
 */
data class RemoteBook(
    val filename: String,
    val path: String,
    val size: Long,
    val lastModify: Long,
    var contentType: String = "folder",
    var isOnBookShelf: Boolean = false
) {
    /** A folder: opening it lists its content instead of importing it. */
    val isDir: Boolean
        get() = contentType == "folder"
}
