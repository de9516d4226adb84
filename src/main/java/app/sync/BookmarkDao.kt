package app.sync

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import io.legado.app.data.entities.Bookmark

/** Bookmarks: the DAO over table bookmarks, keyed by time. */
class BookmarkDao(@JvmField val db: RoomDatabase) {

    fun insert(vararg bookmarks: Bookmark) {
        performBlocking(db, false, true) { connection ->
            for (bookmark in bookmarks) {
                connection.prepare(
                    "INSERT OR REPLACE INTO `bookmarks` (`time`,`bookName`,`bookAuthor`,`chapterIndex`,`chapterPos`,`chapterName`,`bookText`,`content`) VALUES (?,?,?,?,?,?,?,?)"
                ).use { statement ->
                    statement.bindLong(1, bookmark.time)
                    statement.bindText(2, bookmark.bookName)
                    statement.bindText(3, bookmark.bookAuthor)
                    statement.bindLong(4, bookmark.chapterIndex.toLong())
                    statement.bindLong(5, bookmark.chapterPos.toLong())
                    statement.bindText(6, bookmark.chapterName)
                    statement.bindText(7, bookmark.bookText)
                    statement.bindText(8, bookmark.content)
                    statement.step()
                }
            }
        }
    }

    fun delete(vararg bookmarks: Bookmark) {
        performBlocking(db, false, true) { connection ->
            for (bookmark in bookmarks) {
                connection.prepare("DELETE FROM `bookmarks` WHERE `time` = ?").use { statement ->
                    statement.bindLong(1, bookmark.time)
                    statement.step()
                }
            }
        }
    }

    /** A book's bookmarks, by chapter and position. */
    fun getByBook(bookName: String, bookAuthor: String): List<Bookmark> = performBlocking(db, true, false) { connection ->
        connection.prepare(
            "SELECT `time`,`bookName`,`bookAuthor`,`chapterIndex`,`chapterPos`,`chapterName`,`bookText`,`content` FROM `bookmarks` WHERE `bookName` = ? AND `bookAuthor` = ? ORDER BY `chapterIndex`, `chapterPos`"
        ).use { statement ->
            statement.bindText(1, bookName)
            statement.bindText(2, bookAuthor)
            val list = ArrayList<Bookmark>()
            while (statement.step()) {
                list.add(
                    Bookmark(
                        statement.getLong(0), statement.getText(1), statement.getText(2), statement.getLong(3).toInt(),
                        statement.getLong(4).toInt(), statement.getText(5), statement.getText(6), statement.getText(7)
                    )
                )
            }
            list
        }
    }
}
