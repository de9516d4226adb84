package io.legado.app.exception;

/**
 * An error whose message is all the user needs: no stack trace is recorded.
 */
public class NoStackTraceException extends RuntimeException {
    public NoStackTraceException(String message) {
        super(message);
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }
}
