package io.legado.app.exception;

/** A chapter page was read, but its content rule gave no text. */
public class ContentEmptyException extends NoStackTraceException {
    public ContentEmptyException(String message) {
        super(message);
    }
}
