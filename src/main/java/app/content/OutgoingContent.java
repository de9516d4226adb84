/*
 * Base for outgoing bodies. Content type, headers and length default to null, meaning absent or
 * unknown, until a subclass overrides them.
 */
package app.content;

import io.ktor.http.ContentType;
import io.ktor.http.Headers;

public abstract class OutgoingContent {
    public ContentType getContentType() {
        return null;
    }

    public Headers getHeaders() {
        return null;
    }

    public Long length() {
        return null;
    }
}
