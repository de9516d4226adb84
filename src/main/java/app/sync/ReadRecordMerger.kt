/*
 * Writes ReadRecord rows on a SQLiteConnection, merging authors first when caseIndex is 0. For
 * each record, a string is looked up by device id and book name through DeviceNameLookup.
 * ReadRecordAuthors.merge combines that string with the record's author. The merged copy is then
 * inserted by a nested ReadRecordMerger with caseIndex 1 in its own performBlocking call. Any
 * other caseIndex inserts the records unchanged.
 */
package app.sync

import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import io.legado.app.data.entities.ReadRecord
import io.legado.app.data.entities.ReadRecordAuthors

class ReadRecordMerger(
    @JvmField val owner: ReadRecordDaoImpl,
    @JvmField val records: Array<ReadRecord>,
    @JvmField val caseIndex: Int
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = when (caseIndex) {
        0 -> {
            o as SQLiteConnection
            val db = owner.db
            for (record in records) {
                val authors = ReadRecordAuthors
                val deviceId = record.deviceId
                val bookName = record.bookName
                // A null lookup result is merged as an empty string.
                val existing = performBlocking(
                    db, true, false,
                    DeviceNameLookup(deviceId, bookName, 8)
                ) as String?
                val mergedRecords = arrayOf(
                    record.copy(
                        author = authors.merge(
                            existing ?: "",
                            record.author
                        )
                    )
                )
                // The boolean flags are false, true here, the reverse of the read above, and the
                // nested merger inserts only this one merged record.
                performBlocking(
                    db, false, true,
                    ReadRecordMerger(owner, mergedRecords, 1)
                )
            }
            Unit
        }
        else -> {
            val connection = o as SQLiteConnection
            owner.insertAdapter.insert(connection, records)
            null
        }
    }
}
