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

    fun insert(vararg records: ReadRecord) {
        performBlocking(db, false, true, ReadRecordMerger(this, arrayOf(*records), 0))
    }
}
