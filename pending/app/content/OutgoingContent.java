package app.content;

import mh.ContentType;
import mh.HttpHeader;

/**
 * Every default is null, meaning absent or unknown; subclasses override.
 */
public abstract class OutgoingContent {
    public ContentType getContentType() {
        return null;
    }

    public HttpHeader getHeaders() {
        return null;
    }

    public Long length() {
        return null;
    }
}
