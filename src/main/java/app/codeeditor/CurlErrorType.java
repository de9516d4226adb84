/*
 * Kinds of failure a curl or analyze-URL conversion can report.
 */
package app.codeeditor;

public enum CurlErrorType {
    EMPTY_INPUT,
    INVALID_CURL,
    MISSING_URL,
    INVALID_ANALYZE_URL,
    UNSUPPORTED_METHOD,
    UNSUPPORTED_OPTION
}
