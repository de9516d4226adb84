/*
 * Wraps a PreviewError value in an exception whose message is the constant's name, so callers can
 * branch on getErrorType instead of parsing the message.
 */
package io.legado.app.ui.replace.edit;

import preview.PreviewError;

import io.legado.app.exception.NoStackTraceException;

public final class ReplacePreviewException extends NoStackTraceException {
    private final PreviewError errorType;

    public ReplacePreviewException(PreviewError type) {
        super(type.name());
        this.errorType = type;
    }

    public final PreviewError getErrorType() {
        return this.errorType;
    }
}
