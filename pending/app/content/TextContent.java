package app.content;

import java.nio.charset.Charset;

import kq.Charsets;
import kq.StringUtils;

import app.task.UrlUtils;

import mh.ContentType;
import mh.ContentTypes;
import mh.HttpHeader;

public final class TextContent extends ByteContent {

    public final byte[] bytes;

    public final ContentType contentType;

    public final HttpHeader headers;

    public final String text;

    /**
     * Bytes are encoded once here, using the content type's charset, or Charsets.DEFAULT when it
     * names none.
     */
    public TextContent(final String text,
            final ContentType contentType, final HttpHeader headers) {
        this.text = text;
        this.contentType = contentType;
        this.headers = headers;
        Charset charset = ContentTypes.charset(contentType);
        this.bytes = UrlUtils.encode(text, charset == null ? Charsets.DEFAULT : charset);
    }

    @Override
    public final ContentType getContentType() {
        return this.contentType;
    }

    @Override
    public final HttpHeader getHeaders() {
        return this.headers;
    }

    @Override
    public final byte[] getBytes() {
        return this.bytes;
    }

    /**
     * Counts encoded bytes, not characters, so in a multi-byte charset it can exceed the text
     * length.
     */
    @Override
    public final Long length() {
        return Long.valueOf((long) getBytes().length);
    }

    @Override
    public final String toString() {
        // Shows at most the first 30 characters of the text.
        return "TextContent[" + this.contentType + "] \"" + StringUtils.take(30, this.text) + "\"";
    }
}
