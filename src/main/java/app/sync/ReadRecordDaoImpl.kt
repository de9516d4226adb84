package app.sync

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import io.legado.app.data.entities.ReadRecord

/**
 * Read records: the DAO over table readRecord. Inserting merges the authors already stored for
 * the same device and book.
 */
class ReadRecordDaoImpl(@JvmField val db: RoomDatabase) {
    @JvmField
    val insertAdapter = InsertAdapter(InsertAdapter.READ_RECORD)

    /** Every record, of every device. */
    fun getAll(): List<ReadRecord> = performBlocking(db, true, false) { connection ->
        connection.prepare("SELECT deviceId, bookName, author, readTime, lastRead FROM readRecord").use { statement ->
            val records = ArrayList<ReadRecord>()
            while (statement.step()) {
                records.add(ReadRecord(statement.getText(0), statement.getText(1), statement.getText(2),
                    statement.getLong(3), statement.getLong(4)))
            }
            records
        }
    }

    fun insert(vararg records: ReadRecord) {
        performBlocking(db, false, true, ReadRecordMerger(this, arrayOf(*records), 0))
    }

    /** The time read (ms) stored for one device and book; 0 without a record. */
    fun getReadTime(deviceId: String, bookName: String): Long = performBlocking(db, true, false) { connection ->
        connection.prepare("SELECT readTime FROM readRecord WHERE deviceId = ? AND bookName = ?").use { statement ->
            statement.bindText(1, deviceId)
            statement.bindText(2, bookName)
            if (statement.step()) statement.getLong(0) else 0L
        }
    }

    /** Drops the records of one book (every device's). */
    fun deleteByName(bookName: String) {
        performBlocking(db, false, true) { connection ->
            connection.prepare("DELETE FROM readRecord WHERE bookName = ?").use { statement ->
                statement.bindText(1, bookName)
                statement.step()
            }
        }
    }

    /** Drops every record. */
    fun deleteAll() {
        performBlocking(db, false, true) { connection ->
            connection.prepare("DELETE FROM readRecord").use { it.step() }
        }
    }
}
