package app.sync;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.io.Serializable;

import kotlin.jvm.functions.Function1;

/**
 * App half of a class R8 merged with Ktor route setup: mode 0 conditionally updates a stored cover
 * URL (BookDao.updatePersistedCover). The route mode and the bookshelf settings dialog's mode wait
 * in pending/app/sync/BookshelfActionHandler.java; a mode not handled here throws
 * IllegalStateException.
 */
public final class BookshelfActionHandler implements Function1 {
   public final int mode;
   public final Object first;
   public final Serializable second;
   public final Object third;
   public final Object fourth;
   public final Object fifth;
   public final Object sixth;

   public BookshelfActionHandler(Object first, Serializable second, Object third, Object fourth, Object fifth, Object sixth, int mode) {
      this.mode = mode;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.fifth = fifth;
      this.sixth = sixth;
   }

   @Override
   public final Object invoke(Object arg) {
      Object sixth = this.sixth;
      Object fifth = this.fifth;
      Object fourth = this.fourth;
      Object third = this.third;
      Serializable second = this.second;
      Object first = this.first;
      switch (this.mode) {
         case 0: {
            String persistedCoverUrl = (String) first;
            String bookUrl = (String) second;
            String origin = (String) third;
            String coverUrl = (String) fourth;
            String customCoverUrl = (String) fifth;
            String oldPersistedCoverUrl = (String) sixth;
            SQLiteConnection connection = (SQLiteConnection) arg;
            // "is ?" lets a null argument match a NULL column. The row changes only if coverUrl,
            // customCoverUrl and persistedCoverUrl still hold the values passed in, so a row
            // changed since then is left alone.
            SQLiteStatement statement = connection.prepare("update books set persistedCoverUrl = ?\n        where bookUrl = ?\n        and origin = ?\n        and coverUrl is ?\n        and customCoverUrl is ?\n        and persistedCoverUrl is ?");

            try {
               if (persistedCoverUrl == null) {
                  statement.bindNull(1);
               } else {
                  statement.bindText(1, persistedCoverUrl);
               }

               statement.bindText(2, bookUrl);
               statement.bindText(3, origin);
               if (coverUrl == null) {
                  statement.bindNull(4);
               } else {
                  statement.bindText(4, coverUrl);
               }

               if (customCoverUrl == null) {
                  statement.bindNull(5);
               } else {
                  statement.bindText(5, customCoverUrl);
               }

               if (oldPersistedCoverUrl == null) {
                  statement.bindNull(6);
               } else {
                  statement.bindText(6, oldPersistedCoverUrl);
               }

               statement.step();
               return SQLiteConnectionUtil.getTotalChangedRows(connection);
            } finally {
               statement.close();
            }
         }
         default:
            throw new IllegalStateException("BookshelfActionHandler mode " + this.mode);
      }
   }
}
