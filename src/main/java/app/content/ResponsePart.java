/*
 * A Part with nothing added; its constructor passes headers and handler straight to Part.
 */
package app.content;

import kotlin.jvm.functions.Function1;

import io.ktor.http.Headers;

public final class ResponsePart extends Part {
    public ResponsePart(final Headers message, final
            Function1 handler) {
        super(message, handler);
    }
}
