/*
 * A deferred parser for one header of a Part, evaluated on demand by the lazy values that Part
 * builds. The kind field chooses the header. Kind 0 parses Content-Disposition and any other kind
 * parses Content-Type, each read from the owner's message headers. An absent header gives null
 * rather than an error.
 */
package app.content;

import java.util.List;

import io.ktor.http.HttpHeaderValueParserKt;

import kotlin.jvm.functions.Function0;

import io.ktor.http.HeaderValueWithParameters;

import kotlin.collections.CollectionsKt;

import io.ktor.http.ContentDisposition;
import io.ktor.http.ContentType;
import io.ktor.http.HeaderValue;


public final class HeaderParser implements Function0 {
    public final int kind;

    public final Part owner;

    public HeaderParser(final Part owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        HeaderValueWithParameters result = null;
        switch (kind) {
            case 0: {
                String str = owner.message.get("Content-Disposition");
                if (str != null) {
                    ContentDisposition.Companion dispositionKind = ContentDisposition.Companion;
                    // Only the first parsed value is kept, and first throws if parsing yields no
                    // values. Any later comma-separated values are dropped.
                    HeaderValue header = (HeaderValue) CollectionsKt.first(HttpHeaderValueParserKt.parseHeaderValue(str));
                    String value = header.getValue();
                    List params = header.getParams();
                    // The disposition keeps the value text, such as form-data, together with its
                    // parameter list, such as name.
                    result = new ContentDisposition(value, params);
                }
                return result;
            }
            default: {
                String str2 = owner.message.get("Content-Type");
                if (str2 != null) {
                    ContentType.Companion defaultType = ContentType.Companion;
                    // This branch covers every kind other than 0, not only 1.
                    result = ContentType.Companion.parse(str2);
                }
                return result;
            }
        }
    }
}
