/*
 * Applies a replace rule to content by wrapping it in a ReplaceContentCoroutine and blocking the
 * calling thread until that coroutine completes. A replacement starting with "@js:" is treated as
 * a script, with the prefix stripped. The tag bitmask can null out the chapter and book and sets
 * the flag passed as debugLog.
 */
package app.book.coroutine;

import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.ReplaceBook;

import app.lazy.IdSupplier;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;

public abstract class ReplaceRuleUtils {

    public static final int defaultFlags;

    static {
        defaultFlags = 0;
        LazyKt.lazy(new IdSupplier(26));
    }

    public static String replaceContent(String content, String name, Regex regex,
                                         String replacement, long timeout,
                                         BookChapter chapter, ReplaceBook book,
                                         int tag) throws InterruptedException {
        // Bit 16 drops the chapter, bit 32 drops the book and bit 64 sets debugLog; e.g. tag 48
        // passes null for both and leaves debugLog false.
        BookChapter bookChapter = (tag & 16) != 0 ? null : chapter;
        ReplaceBook replaceBook = (tag & 32) != 0 ? null : book;
        boolean debugLog = (tag & 64) != 0;

        // Null checks: a null argument throws NullPointerException before any work starts.
        content.getClass();
        name.getClass();
        regex.getClass();
        replacement.getClass();

        // The prefix check is case-sensitive, so "@JS:" is treated as a plain replacement.
        boolean z = StringsKt.startsWith(replacement, "@js:", false);
        String script = z ? replacement.substring(4) : replacement;

        // Built lazily, so the NameSupplier for this rule name runs only if the coroutine reads
        // the value.
        Lazy jsLib = LazyKt.lazy(new NameSupplier(name, 0));
        ReplaceContentCoroutine coroutine = new ReplaceContentCoroutine(
                regex, content, z, script, bookChapter, replaceBook,
                jsLib, timeout, debugLog, name);
        // Blocks the calling thread until the coroutine returns and casts its value to String; it
        // throws InterruptedException if the thread is interrupted while waiting.
        return (String) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) coroutine);
    }
}
