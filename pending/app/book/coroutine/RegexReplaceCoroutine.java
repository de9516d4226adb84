package app.book.coroutine;

import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.ReplaceBook;
import io.legado.app.help.RegexJsExtensions;

import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;

import app.bindings.ScriptBindings;
import app.script.ScriptRunner;

/**
 * One regex replacement runs here. The text or the failure is delivered through continuation
 * instead of being returned.
 */
public final class RegexReplaceCoroutine extends rp.i_2 implements aq.o_2 {
    public final kq.n_2 regex;
    public final CharSequence input;
    public final boolean isJs;
    public final String replacement;
    public final tq.l_2 continuation;
    public final BookChapter chapter;
    public final ReplaceBook book;
    public final kp.k_2 jsValue;

    public RegexReplaceCoroutine(kq.n_2 regex, CharSequence input, boolean z, String replacement, tq.l_2 resultContinuation, BookChapter chapter, ReplaceBook replaceBook, kp.k_2 jsValue, pp.c continuation) {
        super(2, continuation);
        this.regex = regex;
        this.input = input;
        this.isJs = z;
        this.replacement = replacement;
        this.continuation = resultContinuation;
        this.chapter = chapter;
        this.book = replaceBook;
        this.jsValue = jsValue;
    }

    @Override
    public final pp.c create(Object obj, pp.c continuation) {
        return new RegexReplaceCoroutine(this.regex, this.input, this.isJs, this.replacement, this.continuation, this.chapter, this.book, this.jsValue, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        RegexReplaceCoroutine coroutine = (RegexReplaceCoroutine) create((tq.z_2) coroutineScope, (pp.c) continuation);
        kp.v_2 unit = kp.v_2.a;
        // The whole replacement runs synchronously inside invoke.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object invokeSuspend) {
        tq.l_2 continuation = this.continuation;
        kp.a_2.e(invokeSuspend);
        try {
            Matcher matcher = this.regex.c_2.matcher(this.input);
            StringBuffer stringBuffer = new StringBuffer();
            while (matcher.find()) {
                if (this.isJs) {
                    AtomicLong atomicLong = ScriptRunner.evalCounter;
                    BookChapter chapter = this.chapter;
                    ReplaceBook book = this.book;
                    kp.k_2 jsValue = this.jsValue;
                    ScriptBindings scriptBindings = new ScriptBindings();
                    // The script sees the match as result, along with chapter, book and java.
                    scriptBindings.put(matcher.group(), "result");
                    scriptBindings.put(chapter, "chapter");
                    scriptBindings.put(book, "book");
                    int i = ReplaceRuleUtils.defaultFlags;
                    scriptBindings.put((RegexJsExtensions) jsValue.getValue(), "java");
                    // String.valueOf turns a null script result into the text null. The result
                    // then passes through escapeReplacement, because appendReplacement would
                    // otherwise read $ and \ as group references.
                    matcher.appendReplacement(stringBuffer, ToastUtils.escapeReplacement(String.valueOf(ScriptRunner.eval(this.replacement, scriptBindings))));
                } else {
                    // Plain replacements go in unescaped, so $1 group references work.
                    matcher.appendReplacement(stringBuffer, this.replacement);
                }
            }
            // When nothing matches, the tail is the whole input, unchanged.
            matcher.appendTail(stringBuffer);
            continuation.resumeWith(stringBuffer.toString());
        } catch (Exception e) {
            // Any exception, including one from the script, is resumed wrapped in kp.h_2 rather
            // than thrown.
            continuation.resumeWith(new kp.h_2(e));
        }
        return kp.v_2.a;
    }
}
