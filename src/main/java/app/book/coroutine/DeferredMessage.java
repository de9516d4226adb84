package app.book.coroutine;

import data.AppDb;

// 按 variant 惰性生成消息文本或对象。 App half of a lambda class R8 merged with the MCP SDK's log
// messages: variant 8, a book source by its url. The log messages (1-7) and the variants waiting
// for the rule engine (0: RegexJsExtensions, 9 and up: the explore InfoMap cache) are in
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
            case 8:
                return AppDb.get().getBookSourceDao().getBookSource(this.value);
            default:
                throw new IllegalStateException("DeferredMessage variant " + this.variant);
        }
    }
}
