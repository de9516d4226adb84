/*
 * Suspend lambda that runs a regex replacement over input and hands the result, or the failure, to
 * a waiting CancellableContinuation instead of returning it. In plain mode each match is replaced
 * by replacement through Matcher's own replacement syntax. In script mode replacement is a script
 * evaluated once per match, with the match text, chapter, book and a lazily built
 * RegexJsExtensions passed as bindings. The script's result is converted to a string and escaped
 * before it is inserted.
 */
package app.book.coroutine;

import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.ReplaceBook;
import io.legado.app.help.RegexJsExtensions;

import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;

import app.bindings.ScriptBindings;
import app.script.ScriptRunner;
import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.Regex;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineScope;

public final class RegexReplaceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Regex regex;
    public final CharSequence input;
    public final boolean isJs;
    public final String replacement;
    /**
     * Receives the final string or the failure; the lambda itself always returns Unit.
     */
    public final CancellableContinuation continuation;
    public final BookChapter chapter;
    public final ReplaceBook book;
    public final Lazy jsValue;

    public RegexReplaceCoroutine(Regex regex, CharSequence input, boolean z, String replacement, CancellableContinuation resultContinuation, BookChapter chapter, ReplaceBook replaceBook, Lazy jsValue, Continuation continuation) {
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
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies every captured value into a fresh instance bound to the new completion.
        return new RegexReplaceCoroutine(this.regex, this.input, this.isJs, this.replacement, this.continuation, this.chapter, this.book, this.jsValue, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        RegexReplaceCoroutine coroutine = (RegexReplaceCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend never suspends, so all the work and the resume of continuation happen
        // inside this call.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object invokeSuspend) {
        CancellableContinuation continuation = this.continuation;
        // Rethrows if the lambda was started with a failed result.
        ResultKt.throwOnFailure(invokeSuspend);
        try {
            Matcher matcher = this.regex.toPattern().matcher(this.input);
            // appendReplacement copies the text before each match plus its replacement, and
            // appendTail copies the rest; e.g. regex a+ on "baac" with "x" gives "bxc".
            StringBuffer stringBuffer = new StringBuffer();
            while (matcher.find()) {
                if (this.isJs) {
                    AtomicLong atomicLong = ScriptRunner.evalCounter;
                    BookChapter chapter = this.chapter;
                    ReplaceBook book = this.book;
                    Lazy jsValue = this.jsValue;
                    ScriptBindings scriptBindings = new ScriptBindings();
                    // The bindings are labelled "result", "chapter", "book" and "java"; chapter
                    // and book may be null.
                    scriptBindings.put(matcher.group(), "result");
                    scriptBindings.put(chapter, "chapter");
                    scriptBindings.put(book, "book");
                    int i = ReplaceRuleUtils.defaultFlags;
                    scriptBindings.put((RegexJsExtensions) jsValue.getValue(), "java");
                    // String.valueOf turns a null script result into "null", which is then escaped
                    // through ToastUtils.escapeReplacement before insertion.
                    matcher.appendReplacement(stringBuffer, ToastUtils.escapeReplacement(String.valueOf(ScriptRunner.eval(this.replacement, scriptBindings))));
                } else {
                    // In plain mode, $n group references and backslashes in replacement are
                    // interpreted by Matcher; an invalid reference throws and is reported as a
                    // failure.
                    matcher.appendReplacement(stringBuffer, this.replacement);
                }
            }
            matcher.appendTail(stringBuffer);
            // The string is passed as the successful Result value.
            continuation.resumeWith(stringBuffer.toString());
        } catch (Exception e) {
            // Any exception, including one from the script, is resumed as a failed Result rather
            // than thrown.
            continuation.resumeWith(ResultKt.createFailure(e));
        }
        return Unit.INSTANCE;
    }
}
