package app.sync;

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
      // result and error are bound as SQL NULL when null; log and ruleId are always bound as text.
      // The statement is closed even if execution throws.
      long runTime = this.runTime;
      String log = this.log;
      String ruleId = this.ruleId;
      // Only updates an existing row with this id; nothing is inserted when none matches.
      v6.c statement = ((v6.a_2) connection).Q("\n        UPDATE auto_task_rules\n        SET lastRunAt = ?,\n            lastResult = ?,\n            lastError = ?,\n            lastLog = ?\n        WHERE id = ?\n        ");

      try {
         statement.f(1, runTime);

         String result = this.result;
         if (result == null) {
            statement.h(2);
         } else {
            statement.x(2, result);
         }

         String error = this.error;
         if (error == null) {
            statement.h(3);
         } else {
            statement.x(3, error);
         }

         statement.x(4, log);
         statement.x(5, ruleId);
         statement.P();
      } finally {
         statement.close();
      }

      return null;
   }
}
