/*
 * Exception for a failed curl conversion that carries a CurlErrorType category and a detail
 * string, both required to be non-null and read back through getters, since the superclass is
 * built without a message.
 */
package io.legado.app.ui.code;

import app.codeeditor.CurlErrorType;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CurlAnalyzeUrlConverter$ConversionException extends IllegalArgumentException {
    private final CurlErrorType errorType;
    private final String detail;

    public CurlAnalyzeUrlConverter$ConversionException(CurlErrorType errorType, String detail) {
        // The no-argument superclass constructor leaves getMessage() null, so callers must read
        // getErrorType() and getDetail() for the cause.
        super();
        // Calling getClass() dereferences each argument, so a null errorType or detail throws
        // NullPointerException before any field is assigned.
        errorType.getClass();
        detail.getClass();

        this.errorType = errorType;
        this.detail = detail;
    }

    public final String getDetail() {
        return this.detail;
    }

    public final CurlErrorType getErrorType() {
        return this.errorType;
    }

    // Default-argument constructor: bit 2 of the mask means detail was omitted and defaults to "".
    public CurlAnalyzeUrlConverter$ConversionException(CurlErrorType errorType, String detail, int mask2, DefaultConstructorMarker marker) {
        this(errorType, (mask2 & 2) != 0 ? "" : detail);
    }
}
