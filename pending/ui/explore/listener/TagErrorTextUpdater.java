package ui.explore.listener;

import android.widget.TextView;

import kotlin.jvm.functions.Function3;

/**
 * Shows "err" in the text view if it still carries the same tag.
 */
public final class TagErrorTextUpdater extends rp.i_2 implements Function3  {

    public final int mode;
    public final TextView textView;
    public final Object tag;

    /**
     * Modes 0 and 1 behave the same; the mode only carries over into new instances.
     */
    public TagErrorTextUpdater(TextView textView, Object tag, pp.c continuation, int mode) {
        super(3, continuation);
        this.mode = mode;
        this.textView = textView;
        this.tag = tag;
    }

    @Override
    public final Object b(Object scope, Object error, Object continuationArg) {
        int mode = this.mode;
        kp.v_2 unit = kp.v_2.a;
        Object tag = this.tag;
        TextView textView = this.textView;
        pp.c continuation = (pp.c) continuationArg;
        switch (mode) {
            case 0:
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
        kp.v_2 unit = kp.v_2.a;
        switch (mode) {
            case 0:
                kp.a_2.e(result);
                // The tag is compared by identity, so a view since given another tag keeps its
                // text.
                if (textView.getTag() == tag) {
                    textView.setText("err");
                }
                return unit;
            default:
                kp.a_2.e(result);
                if (textView.getTag() == tag) {
                    textView.setText("err");
                }
                return unit;
        }
    }
}
