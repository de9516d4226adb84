// Stand-in for GSYVideoPlayer's GSYVideoManager (not served by the registry here): only the static
// call that leaves the window full screen.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.shp.novelassistant.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public final class GSYVideoManager {
    private GSYVideoManager() {
    }

    /**
     * Puts the player shown full screen (in the full_id container on the activity's content root)
     * back where it was; false when none is.
     */
    public static boolean backFromWindowFull(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        ViewGroup full = content.findViewById(R.id.full_id);
        if (full == null || full.getChildCount() == 0) {
            return false;
        }
        ((StandardGSYVideoPlayer) full.getChildAt(0)).backToNormal();
        return true;
    }
}
