/*
 * Hands one loaded TextChapter to ReadBookController inside a coroutine, with the variant picking
 * what happens. Variants 0, 1 and 2 store the chapter as the current, previous or next chapter and
 * then call onChapterLoaded; any other variant calls onChapterReady without storing it. invoke()
 * builds a copy through create() and runs its body at once, so the work happens on the calling
 * coroutine's thread.
 */
package app.lambda;

import io.legado.app.ui.book.read.page.entities.TextChapter;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TextChapterSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Chooses the target slot. create() maps any value outside 0 to 2 to 3, so copies only ever
     * carry 0 to 3.
     */
    public final int variant;
    public final TextChapter textChapter;

    public TextChapterSuspendLambda(TextChapter textChapter, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.textChapter = textChapter;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        // All four branches do the same thing: make a copy, run it synchronously, drop the body's
        // result and return Unit.
        switch (variant) {
            case 0:
                ((TextChapterSuspendLambda) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 1:
                ((TextChapterSuspendLambda) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 2:
                ((TextChapterSuspendLambda) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            default:
                ((TextChapterSuspendLambda) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        int variant = this.variant;
        TextChapter textChapter = this.textChapter;
        switch (variant) {
            case 0:
                return new TextChapterSuspendLambda(textChapter, continuation, 0);
            case 1:
                return new TextChapterSuspendLambda(textChapter, continuation, 1);
            case 2:
                return new TextChapterSuspendLambda(textChapter, continuation, 2);
            default:
                return new TextChapterSuspendLambda(textChapter, continuation, 3);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        TextChapter textChapter = this.textChapter;
        switch (variant) {
            case 0:
                ResultKt.throwOnFailure(result);
                ReadBookController controller = ReadBookController.INSTANCE;
                controller.getClass();
                // The slot is set before onChapterLoaded runs, so the callback already finds this
                // chapter stored as current; variants 1 and 2 keep the same order for the previous
                // and next slots.
                ReadBookController.curTextChapter = textChapter;
                ReadBookController.onChapterLoaded(controller, textChapter);
                return unit;
            case 1:
                ResultKt.throwOnFailure(result);
                ReadBookController controller2 = ReadBookController.INSTANCE;
                controller2.getClass();
                ReadBookController.prevTextChapter = textChapter;
                ReadBookController.onChapterLoaded(controller2, textChapter);
                return unit;
            case 2:
                ResultKt.throwOnFailure(result);
                ReadBookController controller3 = ReadBookController.INSTANCE;
                controller3.getClass();
                ReadBookController.nextTextChapter = textChapter;
                ReadBookController.onChapterLoaded(controller3, textChapter);
                return unit;
            default:
                ResultKt.throwOnFailure(result);
                // This branch leaves curTextChapter, prevTextChapter and nextTextChapter unchanged
                // and only calls onChapterReady.
                ReadBookController.INSTANCE.onChapterReady(textChapter);
                return unit;
        }
    }
}
