package app.book.coroutine;

import app.log.AppLog;

import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

/**
 * Hands a java.util.logging record to the app log, on the thread a DispatchRunnable2 of type 22
 * runs on: the logger's name and the record's message with its parameters filled in, and its error.
 */
public final class LogDispatcher {
    public static void dispatch(LogDispatcher dispatcher, LogRecord record) {
        String message = new SimpleFormatter().formatMessage(record);
        AppLog.put(record.getLoggerName() + ": " + message, record.getThrown());
    }
}
