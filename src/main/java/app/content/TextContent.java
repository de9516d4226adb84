/*
 * Outgoing text content encoded to bytes once, at construction. The charset comes from the content
 * type, with UTF-8 as the fallback. getBytes and length reuse that stored array.
 */
package app.content;

import java.nio.charset.Charset;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import static io.ktor.utils.io.core.StringsKt.toByteArray;

import io.ktor.http.ContentType;
import io.ktor.http.ContentTypesKt;
import io.ktor.http.Headers;

public final class TextContent extends ByteContent {

    public final byte[] bytes;

    public final ContentType contentType;

    public final Headers headers;

    public final String text;

    public TextContent(final String text,
            final ContentType contentType, final Headers headers) {
        this.text = text;
        this.contentType = contentType;
        this.headers = headers;
        Charset charset = ContentTypesKt.charset(contentType);
        // Encodes eagerly, so the length reported later is a byte count, not a character count.
        // For example, the text "é" under UTF-8 gives a length of 2.
        this.bytes = toByteArray(text, charset == null ? Charsets.UTF_8 : charset);
    }

    @Override
    public final ContentType getContentType() {
        return this.contentType;
    }

    @Override
    public final Headers getHeaders() {
        return this.headers;
    }

    @Override
    public final byte[] getBytes() {
        return this.bytes;
    }

    @Override
    public final Long length() {
        return Long.valueOf((long) getBytes().length);
    }

    @Override
    public final String toString() {
        // Shows at most the first 30 characters of the text.
        return "TextContent[" + this.contentType + "] \"" + StringsKt.take(this.text, 30) + "\"";
    }
}
