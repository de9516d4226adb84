package io.legado.app.help.gsyVideo;

import android.content.Context;

/**
 * The player of the floating window (VideoPlayService) that plays the video on once its screen is
 * left.
 */
public class FloatingPlayer extends VideoPlayer {
    public FloatingPlayer(Context context) {
        super(context);
    }
}
