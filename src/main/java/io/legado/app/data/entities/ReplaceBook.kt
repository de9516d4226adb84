package io.legado.app.data.entities

/**
 * What a replace rule's scope is matched against: the book's name and its source (origin).
 */
data class ReplaceBook(
    var name: String = "",
    var origin: String = ""
)
