// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by the
// registry here): the members the app calls. Playing is GSYVideoView's (handed on to media3's
// ExoPlayer); this half has the full screen, back and lock buttons and the window full screen. It
// draws no picture; the window full screen moves this view itself into a full_id container on the
// activity's content root (the library shows a copy there that takes over the playing; the result
// on screen is the same).
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shp.novelassistant.R;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {
    private final ImageView fullscreenButton;
    private final ImageView backButton;
    private final ImageView lockButton;
    private final ImageView startButton;
    private boolean lockCurScreen;
    private boolean ifCurrentIsFullscreen;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        backButton = addButton(android.R.drawable.ic_media_previous, Gravity.TOP | Gravity.START);
        lockButton = addButton(android.R.drawable.ic_lock_lock, Gravity.CENTER_VERTICAL | Gravity.START);
        fullscreenButton = addButton(android.R.drawable.ic_menu_crop, Gravity.BOTTOM | Gravity.END);
        startButton = addButton(android.R.drawable.ic_media_play, Gravity.CENTER);
        backButton.setVisibility(GONE);
        lockButton.setVisibility(GONE);
        lockButton.setOnClickListener(v -> lockCurScreen = !lockCurScreen);
    }

    private ImageView addButton(int drawable, int gravity) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(drawable);
        addView(button, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    /** Sets the url to play next (and the title shown), with no cache folder; false when the url is empty. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, title);
    }

    public String getTitle() {
        return title;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** The play/pause button in the middle (its click is the subclass's to set). */
    public ImageView getStartButton() {
        return startButton;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    /** Whether the lock button (shown full screen) locks the screen. */
    public boolean getLockCurScreen() {
        return lockCurScreen;
    }

    public boolean isIfCurrentIsFullscreen() {
        return ifCurrentIsFullscreen;
    }

    /** The player playing: the full screen one while there is one (here the same view). */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    /** Hides the control buttons. */
    protected void hideAllWidget() {
        fullscreenButton.setVisibility(GONE);
        backButton.setVisibility(GONE);
        lockButton.setVisibility(GONE);
        startButton.setVisibility(GONE);
    }

    /** Shows the player over the whole content of the activity context is. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        if (ifCurrentIsFullscreen || content.findViewById(R.id.full_id) != null) {
            return this;
        }
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        FrameLayout full = new FrameLayout(context);
        full.setId(R.id.full_id);
        full.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(full, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ifCurrentIsFullscreen = true;
        fullscreenButton.setVisibility(VISIBLE);
        backButton.setVisibility(VISIBLE);
        lockButton.setVisibility(VISIBLE);
        return this;
    }

    /** Back from the window full screen to where the player was (GSYVideoManager.backFromWindowFull). */
    public void backToNormal() {
        ViewGroup full = (ViewGroup) getParent();
        full.removeView(this);
        ((ViewGroup) full.getParent()).removeView(full);
        normalParent.addView(this, normalIndex, normalParams);
        ifCurrentIsFullscreen = false;
        lockCurScreen = false;
        fullscreenButton.setVisibility(VISIBLE);
        backButton.setVisibility(GONE);
        lockButton.setVisibility(GONE);
    }
}
