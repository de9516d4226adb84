package app.sync;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import io.legado.app.data.AppDatabase;
import io.legado.app.data.entities.RssReadRecord;

/**
 * The RSS read-record DAO over table rssReadRecords: first holds the database, second the
 * inserter and third the updater, which RssReadRecordAction writes through (kind 0; the other
 * kinds of this R8-merged class wait in pending/).
 */
public final class StateWrapper {
   public final int kind;
   public final Object first;
   public final Object second;
   public Object third;

   public StateWrapper(AppDatabase db) {
      this.kind = 0;
      this.first = db;
      this.second = new InsertAdapter(InsertAdapter.RSS_READ_RECORD);
      this.third = new DeleteOrUpdateAdapter(DeleteOrUpdateAdapter.RSS_READ_RECORD_UPDATE);
   }

   /** Stores the read records (through RssReadRecordAction's insert). */
   public void insert(RssReadRecord... records) {
      DBUtil.performBlocking((RoomDatabase) first, false, true, new RssReadRecordAction(this, records, 0));
   }
}
