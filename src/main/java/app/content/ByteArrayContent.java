/*
 * Outgoing content backed by a byte array, with no content type or headers.
 */
package app.content;

import io.ktor.http.ContentType;
import io.ktor.http.Headers;

public final class ByteArrayContent extends ByteContent {

    public final byte[] bytes;

    public ByteArrayContent(byte[] bytes) {
        // Stores the caller's array without copying it, so later changes to that array show up in
        // getBytes and length.
        this.bytes = bytes;
    }

    @Override
    public final byte[] getBytes() {
        return this.bytes;
    }

    @Override
    public final Long length() {
        return Long.valueOf((long) this.bytes.length);
    }

    @Override
    public final ContentType getContentType() {
        return null;
    }

    @Override
    public final Headers getHeaders() {
        return null;
    }
}
