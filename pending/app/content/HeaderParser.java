package app.content;

import java.util.List;

import a.HeaderUtils;

import aq.ActionCallback;

import l.HeaderValueWithParams;

import lp.ListUtils;

import mh.ContentDisposition;
import mh.ContentType;
import mh.HeaderValue;

import app.book.source.ContentTypeParser;

/**
 * Kind 0 parses Content-Disposition, and every other kind parses Content-Type.
 */
public final class HeaderParser implements ActionCallback {
    public final int kind;

    public final Part owner;

    public HeaderParser(final Part owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Returns null when the requested header is missing from the message.
     */
    @Override
    public final Object invoke() {
        HeaderValueWithParams result = null;
        switch (kind) {
            case 0: {
                String str = owner.message.get("Content-Disposition");
                if (str != null) {
                    int dispositionKind = ContentDisposition.KIND;
                    // Only the first value is used when the header holds several.
                    HeaderValue header = (HeaderValue) ListUtils.first(HeaderUtils.parseHeaderValue(str));
                    String value = header.value;
                    List params = header.params;
                    result = new ContentDisposition(value, params);
                }
                return result;
            }
            default: {
                String str2 = owner.message.get("Content-Type");
                if (str2 != null) {
                    ContentType defaultType = ContentType.DEFAULT;
                    // The header text goes to ContentTypeParser as is.
                    result = ContentTypeParser.parse(str2);
                }
                return result;
            }
        }
    }
}
