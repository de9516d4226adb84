package io.legado.app.help.gsyVideo;

import android.content.Context;

import app.autotask.ViewClickDispatcher;

/**
 * The player of the floating window (VideoPlayService) that plays the video on once its screen is
 * left. Its start button pauses and plays on (ViewClickDispatcher's default kind).
 */
public class FloatingPlayer extends VideoPlayer {
    public FloatingPlayer(Context context) {
        super(context);
        getStartButton().setOnClickListener(new ViewClickDispatcher(this, 29));
    }
}
