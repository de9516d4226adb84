package io.legado.app.data.entities

/**
 * The author field of a read record: a comma-separated list that a newer record adds to.
 */
object ReadRecordAuthors {
    /** The stored authors followed by the new ones not yet among them; blanks are dropped. */
    fun merge(existing: String, author: String): String =
        (existing.split(',') + author.split(',')).map { it.trim() }.filter { it.isNotEmpty() }.distinct().joinToString(",")
}
