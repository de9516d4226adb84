package app.book.coroutine;

import android.util.LruCache;

import data.AppDb;
import io.legado.app.help.RegexJsExtensions;
import io.legado.app.utils.InfoMap;
import ui.explore.listener.InfoMapStore;

// 按 variant 惰性生成消息文本或对象。 App half of a lambda class R8 merged with the MCP SDK's log
// messages: variant 0, the "java" object of a replace rule's scripts (RegexJsExtensions, as
// NameSupplier 0), variant 8, a book source by its url, and the variants above it, the explore
// info map of a source url. The log messages (1-7) are in
// pending/app/book/coroutine/DeferredMessage.java.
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
                // Variants above 8 use the shared cache. A miss creates an InfoMap for the key and
                // stores it, so later hits return that stored instance.
                LruCache<String, InfoMap> cache = InfoMapStore.cache;
                InfoMap infoMap = cache.get(this.value);
                if (infoMap == null) {
                    infoMap = new InfoMap(this.value);
                    cache.put(this.value, infoMap);
                }
                return infoMap;
        }
    }
}
