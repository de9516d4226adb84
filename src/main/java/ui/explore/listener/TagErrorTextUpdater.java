/*
 * A three-argument suspend lambda that sets a text view to an error marker, guarded by a tag
 * captured at creation. invoke ignores its scope and error arguments. It builds a fresh instance
 * bound to the given continuation, runs that instance's body directly, and returns Unit. Mode 0
 * and every other mode take the same steps.
 */
package ui.explore.listener;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import android.widget.TextView;

import kotlin.jvm.functions.Function3;

/**
 * Shows "err" in the text view if it still carries the same tag.
 */
public final class TagErrorTextUpdater extends SuspendLambda implements Function3<Object, Object, Object, Object>  {

    public final int mode;
    public final TextView textView;
    public final Object tag;

    public TagErrorTextUpdater(TextView textView, Object tag, Continuation continuation, int mode) {
        // Arity 3 matches the three arguments invoke receives.
        super(3, continuation);
        this.mode = mode;
        this.textView = textView;
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object scope, Object error, Object continuationArg) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        Object tag = this.tag;
        TextView textView = this.textView;
        Continuation continuation = (Continuation) continuationArg;
        switch (mode) {
            case 0:
                // The body is called directly rather than resumed, so it never suspends and its
                // return value is dropped in favour of Unit.
                new TagErrorTextUpdater(textView, tag, continuation, 0).invokeSuspend(unit);
                return unit;
            default:
                new TagErrorTextUpdater(textView, tag, continuation, 1).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int mode = this.mode;
        Object tag = this.tag;
        TextView textView = this.textView;
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                // A failed result is rethrown before the view is touched.
                ResultKt.throwOnFailure(result);
                // == compares references, so an equal but distinct tag object does not match and
                // the view keeps its text.
                if (textView.getTag() == tag) {
                    textView.setText("err");
                }
                return unit;
            default:
                ResultKt.throwOnFailure(result);
                if (textView.getTag() == tag) {
                    textView.setText("err");
                }
                return unit;
        }
    }
}
