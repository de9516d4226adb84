/*
 * Holds a variant and a string and builds nothing until invoke is called. Variant 0 wraps the
 * string in a new RegexJsExtensions. Variants 1 through 7 hand it, with fixed text about sessions,
 * resources and protocol versions, to helper calls. Any other variant throws.
 */
package app.book.coroutine;

import app.data.AppContainer;
import app.sync.BookSourceDao;
import io.legado.app.help.RegexJsExtensions;

// 按 variant 惰性生成消息文本或对象。 Variant 8 (a book source by its url) and the variants above it (a
// source's explore info map) are built in src/main/java under the same name.
public final class DeferredMessage implements aq.a_2 {
    public final int variant;
    public final String value;

    public DeferredMessage(String str, int variant) {
        this.variant = variant;
        this.value = str;
    }

    @Override // aq.a_2
    public final Object invoke() {
        int variant = this.variant;
        String str = this.value;
        switch (variant) {
            case 0:
                return new RegexJsExtensions(str);
            case 1:
                return l3.l_2.j("Closed StreamableHttp connection and removed sessionId: ", str);
            case 2:
                return l3.l_2.j("New StreamableHttp connection established and stored with sessionId: ", str);
            case 3:
                return ad.b_2.i("Failed to add resource '", str, "': Server does not support resources capability");
            case 4:
                return l3.l_2.j("Handling read resource request for: ", str);
            case 5:
                return l3.l_2.j("Resource not found: ", str);
            case 6:
                return ad.b_2.i("Client requested unsupported protocol version ", str, ", falling back to 2025-11-25");
            case 7:
                return l3.l_2.j("Removing session: ", str);
        }
        // Any variant outside 0 to 7 ends here; for example, variant 9 throws with the message
        // "DeferredMessage variant 9".
        throw new IllegalStateException("DeferredMessage variant " + variant);
    }
}
