package errors;

import java.io.InvalidObjectException;
import java.io.UncheckedIOException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.NotImplementedError;

/**
 * Shared throw helpers: each member throws the failure its callers report. None returns
 * normally; the code after a call is only there for the compiler.
 */
public final class ErrorLog {

    private static final String MISSING_VIEW = "Missing required view with ID: ";

    private ErrorLog() {
    }

    /** A binding's missing view or a null value gives NullPointerException; anything else IllegalStateException. */
    private static RuntimeException failure(String message) {
        if (message != null && (message.startsWith(MISSING_VIEW) || message.endsWith("cannot be null"))) {
            return new NullPointerException(message);
        }
        return new IllegalStateException(message);
    }

    // ---- general failures ----

    public static void fail(String message) {
        throw failure(message);
    }

    public static void error(String message) {
        throw failure(message);
    }

    public static void raise(String message) {
        throw failure(message);
    }

    public static void report(String message) {
        throw failure(message);
    }

    public static void log(String message) {
        throw failure(message);
    }

    public static void reportError(String message) {
        throw failure(message);
    }

    public static void reportFailure(String message) {
        throw failure(message);
    }

    public static void logError(String message) {
        throw failure(message);
    }

    /** A status code outside the known table. */
    public static void failUnknownStatus() {
        throw new IllegalStateException("Unknown status code");
    }

    public static void reportInvalidState() {
        throw new IllegalStateException("Invalid state");
    }

    /** A field size other than the supported ones. */
    public static void logBadField() {
        throw new IllegalStateException("Unsupported field size");
    }

    /** An exhaustive switch reached no branch. */
    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }

    public static void notImplemented(String reason) {
        throw new NotImplementedError("An operation is not implemented: " + reason);
    }

    // ---- bad arguments ----

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void invalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void logArgumentError(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void warn(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void invalidIndex(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A value that does not fit the fixed number of words. */
    public static void failOutOfRange() {
        throw new IllegalArgumentException("Value out of range");
    }

    // ---- nulls ----

    public static void throwNull(String message) {
        throw new NullPointerException(message);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void failWithMessage(String message) {
        throw new NullPointerException(message);
    }

    public static void logNullArgument() {
        throw new NullPointerException("Argument must not be null");
    }

    // ---- streams ----

    /** Bad serialized data: an InvalidObjectException, unchecked so callers need no throws clause. */
    public static void invalidStream(String message) {
        throw new UncheckedIOException(new InvalidObjectException(message));
    }
}
