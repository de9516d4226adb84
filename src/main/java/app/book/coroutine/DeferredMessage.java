package app.book.coroutine;

import data.AppDb;
import io.legado.app.help.RegexJsExtensions;

// 按 variant 惰性生成消息文本或对象。 App half of a lambda class R8 merged with the MCP SDK's log
// messages: variant 0, the "java" object of a replace rule's scripts (RegexJsExtensions, as
// NameSupplier 0), and variant 8, a book source by its url. The log messages (1-7) and the
// variants waiting for the explore InfoMap cache (9 and up) are in
// pending/app/book/coroutine/DeferredMessage.java; a variant not handled here throws
// IllegalStateException.
public final class DeferredMessage implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final String value;

    /**
     * Parameters are (value, variant), the reverse of the field order.
     */
    public DeferredMessage(String str, int variant) {
        this.variant = variant;
        this.value = str;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Variant 0 returns a new object on every call instead of a string.
                return new RegexJsExtensions(this.value);
            case 8:
                return AppDb.get().getBookSourceDao().getBookSource(this.value);
            default:
                throw new IllegalStateException("DeferredMessage variant " + this.variant);
        }
    }
}
