/*
 * A callable that runs one Book write on the SQLiteConnection passed as its argument, with
 * caseIndex choosing the write. Case 0 copies each book with customCoverUrl and remark read back
 * through performBlocking with an AutoTask keyed by bookUrl, then passes each copy to
 * owner.update. Case 1 passes the whole array to the insert adapter, case 2 to the delete adapter,
 * and any other index to the update adapter. Case 0 returns Unit and the other cases return null.
 */
package app.sync

import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import io.legado.app.data.entities.Book

class BookCopier(
    @JvmField val owner: BookDao,
    @JvmField val books: Array<Book>,
    @JvmField val caseIndex: Int
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = when (caseIndex) {
        0 -> {
            val db = owner.db
            // The argument is only cast here, and the two reads below go through owner.db instead.
            o as SQLiteConnection
            // Each book is updated on its own with the two values read back from the database.
            for (book in books) {
                // Each update call receives a one-element array, so every book costs two reads and
                // one update, and an empty books array writes nothing.
                owner.update(
                    *arrayOf(
                        book.run {
                            // copy keeps all other properties of the book, so only these two
                            // values are replaced.
                            copy(
                                customCoverUrl = performBlocking(
                                    db,
                                    true,
                                    false,
                                    AutoTask(
                                        bookUrl,
                                        16
                                    )
                                ) as String?,
                                remark = performBlocking(db, true, false, AutoTask(bookUrl, 15)) as String?
                            )
                        }
                    )
                )
            }
            Unit
        }
        1 -> {
            val connection = o as SQLiteConnection
            owner.insertAdapter.insert(connection, books)
            null
        }
        2 -> {
            val connection = o as SQLiteConnection
            owner.deleteAdapter.handleMultiple(connection, books)
            null
        }
        else -> {
            val connection = o as SQLiteConnection
            // Any caseIndex other than 0, 1 or 2 reaches this branch.
            owner.updateAdapter.handleMultiple(connection, books)
            null
        }
    }
}
