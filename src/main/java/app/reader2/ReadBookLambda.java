package app.reader2;

import app.lambda.ReadBookController;

import io.legado.app.ui.book.read.ReadBookActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A reader action chosen by kind, run once the current chapter is ready: 12 loads the chapters
 * next to the current one ahead of reading. Another kind throws IllegalStateException.
 */
public final class ReadBookLambda implements Function0<Unit> {
    public final ReadBookActivity activity;
    public final int kind;

    public ReadBookLambda(ReadBookActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        if (kind != 12) {
            throw new IllegalStateException("ReadBookLambda kind " + kind);
        }
        int index = ReadBookController.durChapterIndex;
        ReadBookController.loadChapter(ReadBookController.INSTANCE, index + 1, false, false, null, null, 0);
        ReadBookController.loadChapter(ReadBookController.INSTANCE, index - 1, false, false, null, null, 0);
        return Unit.INSTANCE;
    }
}
