/*
 * A three-argument suspend lambda that writes a string into a text view, guarded by a tag captured
 * at creation. invoke casts its second argument to String and stores it on a fresh instance bound
 * to the given continuation. It then runs that instance's body at once and returns Unit. The body
 * rethrows a failed result and writes only while the view still carries the very tag object. Mode
 * 0 and every other mode take the same steps.
 */
package ui.explore.listener;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import android.widget.TextView;

import kotlin.jvm.functions.Function3;

/**
 * Shows the given text, or "null" when it is empty, in the text view if it still carries the same tag.
 */
public final class TagTextUpdater extends SuspendLambda implements Function3<Object, Object, Object, Object>  {

    public final int mode;
    public final TextView textView;
    public final Object tag;
    /**
     * Set by invoke before invokeSuspend runs. An instance made only by the constructor has it
     * null and would show "null".
     */
    public String text;

    public TagTextUpdater(TextView textView, Object tag, Continuation continuation, int mode) {
        super(3, continuation);
        this.mode = mode;
        this.textView = textView;
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object scope, Object textArg, Object continuationArg) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        Object tag = this.tag;
        TextView textView = this.textView;
        // A second argument that is not a String throws ClassCastException before any instance is
        // built.
        String str = (String) textArg;
        Continuation continuation = (Continuation) continuationArg;
        switch (mode) {
            case 0: {
                TagTextUpdater tagTextUpdater = new TagTextUpdater(textView, tag, continuation, 0);
                tagTextUpdater.text = str;
                // The body runs directly, not as a resumed coroutine, so the view is written on
                // the caller's thread and invoke returns Unit without suspending.
                tagTextUpdater.invokeSuspend(unit);
                return unit;
            }
            default: {
                TagTextUpdater tagTextUpdater = new TagTextUpdater(textView, tag, continuation, 1);
                tagTextUpdater.text = str;
                tagTextUpdater.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int mode = this.mode;
        Object tag = this.tag;
        TextView textView = this.textView;
        Unit unit = Unit.INSTANCE;
        String str = this.text;
        switch (mode) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Reference comparison means a view rebound to a different tag object, even an
                // equal one, keeps its current text.
                if (textView.getTag() == tag) {
                    // Only null or zero-length text becomes the literal "null". Blank text such as
                    // " " is shown as it is.
                    if (str == null || str.length() == 0) {
                        str = "null";
                    }
                    textView.setText(str);
                }
                return unit;
            default:
                ResultKt.throwOnFailure(result);
                if (textView.getTag() == tag) {
                    if (str == null || str.length() == 0) {
                        str = "null";
                    }
                    textView.setText(str);
                }
                return unit;
        }
    }
}
