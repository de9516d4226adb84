/*
 * Supplies parts of the audio player screen on demand. Kind 0 builds a new speed popup for the
 * activity, kind 1 returns the speed button from its view binding, kind 2 refreshes the activity's
 * state and any other kind resets it; the last two return Unit.
 */
package app.audio;

import io.legado.app.ui.book.audio.AudioPlayActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AudioPlayProvider implements Function0<Object> {
    /**
     * Fixed at construction; every value other than 0, 1 and 2 takes the reset branch.
     */
    public final int kind;
    public final AudioPlayActivity activity;

    public AudioPlayProvider(AudioPlayActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        AudioPlayActivity activity = this.activity;
        switch (kind) {
            case 0:
                int stable = AudioPlayActivity.STABLE;
                // A new SpeedPopup is created on every call, so a caller that wants a single popup
                // must keep the result.
                return new SpeedPopup(activity);
            case 1:
                int bindingStable = AudioPlayActivity.STABLE;
                return activity.getBinding().speedButton;
            case 2:
                AudioPlayActivity.refreshState(activity);
                return unit;
            default:
                AudioPlayActivity.resetState(activity);
                return unit;
        }
    }
}
