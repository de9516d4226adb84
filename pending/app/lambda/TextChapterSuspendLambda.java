package app.lambda;

import io.legado.app.ui.book.read.page.entities.TextChapter;

/**
 * One class serves four chapter callbacks chosen by variant: 0 sets the current chapter, 1 the
 * previous, 2 the next, and any other value passes the chapter to onChapterReady.
 */
public final class TextChapterSuspendLambda extends rp.i_2 implements aq.o_2 {
    public final int variant;
    public final TextChapter textChapter;

    public TextChapterSuspendLambda(TextChapter textChapter, pp.c continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.textChapter = textChapter;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        int variant = this.variant;
        kp.v_2 unit = kp.v_2.a;
        tq.z_2 coroutineScope = (tq.z_2) scope;
        pp.c continuation = (pp.c) completion;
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
    public final pp.c create(Object value, pp.c continuation) {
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
        kp.v_2 unit = kp.v_2.a;
        TextChapter textChapter = this.textChapter;
        switch (variant) {
            // Each slot is assigned before onChapterLoaded runs, so that call already finds the
            // new chapter in place.
            case 0:
                kp.a_2.e(result);
                ReadBookController controller = ReadBookController.INSTANCE;
                controller.getClass();
                ReadBookController.curTextChapter = textChapter;
                ReadBookController.onChapterLoaded(controller, textChapter);
                return unit;
            case 1:
                kp.a_2.e(result);
                ReadBookController controller2 = ReadBookController.INSTANCE;
                controller2.getClass();
                ReadBookController.prevTextChapter = textChapter;
                ReadBookController.onChapterLoaded(controller2, textChapter);
                return unit;
            case 2:
                kp.a_2.e(result);
                ReadBookController controller3 = ReadBookController.INSTANCE;
                controller3.getClass();
                ReadBookController.nextTextChapter = textChapter;
                ReadBookController.onChapterLoaded(controller3, textChapter);
                return unit;
            default:
                kp.a_2.e(result);
                ReadBookController.INSTANCE.onChapterReady(textChapter);
                return unit;
        }
    }
}
