/*
 * Records the outcome of one auto-task rule run. Invoked with a SQLiteConnection, it updates the
 * auto_task_rules row whose id is ruleId with the run time, result, error and log. The finally
 * block closes the statement even when binding or stepping throws, and null is returned in place
 * of a changed-row count.
 */
package app.sync;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

public final class AutoTaskRuleUpdater implements Function1 {
   public final long runTime;
   public final String result;
   public final String error;
   public final String log;
   public final String ruleId;

   public AutoTaskRuleUpdater(String result, String error, String log, String ruleId, long runTime) {
      this.runTime = runTime;
      this.result = result;
      this.error = error;
      this.log = log;
      this.ruleId = ruleId;
   }

   @Override
   public final Object invoke(Object connection) {
      long runTime = this.runTime;
      String log = this.log;
      String ruleId = this.ruleId;
      SQLiteStatement statement = ((SQLiteConnection) connection).prepare("\n        UPDATE auto_task_rules\n        SET lastRunAt = ?,\n            lastResult = ?,\n            lastError = ?,\n            lastLog = ?\n        WHERE id = ?\n        ");

      try {
         statement.bindLong(1, runTime);

         String result = this.result;
         // Result and error may be null and are then stored as SQL NULL, while log and ruleId are
         // bound as text with no null branch.
         if (result == null) {
            statement.bindNull(2);
         } else {
            statement.bindText(2, result);
         }

         String error = this.error;
         if (error == null) {
            statement.bindNull(3);
         } else {
            statement.bindText(3, error);
         }

         statement.bindText(4, log);
         statement.bindText(5, ruleId);
         statement.step();
      } finally {
         statement.close();
      }

      return null;
   }
}
