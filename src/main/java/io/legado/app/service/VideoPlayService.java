package io.legado.app.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import app.lambda.ConstantsMedia;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.help.gsyVideo.FloatingPlayer;
import videoplayer.PlayServiceCallbacks;

/**
 * Plays the video book on in a floating window once its screen is left: the chapter playing from
 * where the screen stopped (ConstantsMedia), then the next ones (PlayServiceCallbacks 1), with a
 * media session and an ongoing notification that show the chapter and whether it plays.
 */
public class VideoPlayService extends Service {
    private static final int NOTIFICATION_ID = 1133;
    private static final String CHANNEL = "channel_video";

    /** Whether the video playing is prepared (its size known). */
    public boolean prepared;
    public WindowManager windowManager;
    /** The floating window's layout: a third of the screen height at first, its width fixed. */
    public WindowManager.LayoutParams params;
    private FloatingPlayer player;
    private MediaSession mediaSession;
    private boolean playing;

    public FloatingPlayer getPlayer() {
        return player;
    }

    /** The view the floating window shows. */
    public View getFloatingView() {
        return player;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mediaSession = new MediaSession(this, "VideoPlayService");
        player = new FloatingPlayer(this);
        player.setVideoAllCallBack(new PlayServiceCallbacks(this, 1));
        int width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        params = new WindowManager.LayoutParams(width, width * 9 / 16,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        windowManager.addView(getFloatingView(), params);
        if (Build.VERSION.SDK_INT >= 26) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL, "Video", NotificationManager.IMPORTANCE_LOW));
        }
        refreshNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        prepared = false;
        ConstantsMedia.startPlay(player);
        return START_NOT_STICKY;
    }

    private BookChapter chapter() {
        int index = ConstantsMedia.chapterIndex;
        return ConstantsMedia.chapters == null || index < 0 || index >= ConstantsMedia.chapters.size() ? null
                : ConstantsMedia.chapters.get(index);
    }

    public void showPlaying(boolean refresh) {
        playing = true;
        if (refresh) {
            refreshPlaybackState();
            refreshNotification();
        }
    }

    public void showPaused(boolean refresh) {
        playing = false;
        if (refresh) {
            refreshPlaybackState();
            refreshNotification();
        }
    }

    /** The book and chapter playing, for the media session. */
    public void refreshMetadata() {
        Book book = ConstantsMedia.book;
        BookChapter chapter = chapter();
        mediaSession.setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, chapter == null ? null : chapter.getTitle())
                .putString(MediaMetadata.METADATA_KEY_ALBUM, book == null ? null : book.getName())
                .build());
    }

    public void refreshPlaybackState() {
        mediaSession.setPlaybackState(new PlaybackState.Builder()
                .setActions(PlaybackState.ACTION_PLAY_PAUSE | PlaybackState.ACTION_STOP)
                .setState(playing ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED,
                        player.getCurrentPositionWhenPlaying(), 1f)
                .build());
    }

    /** The ongoing notification: the chapter and whether it plays. */
    public void refreshNotification() {
        BookChapter chapter = chapter();
        Book book = ConstantsMedia.book;
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(playing ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause)
                .setContentTitle(book == null ? null : book.getName())
                .setContentText(chapter == null ? null : chapter.getTitle())
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build());
    }

    /** Stops playing and closes the floating window (after the last chapter). */
    public void stopPlayback() {
        stopSelf();
    }

    @Override
    public void onDestroy() {
        player.setVideoAllCallBack(null);
        player.release();
        windowManager.removeView(getFloatingView());
        mediaSession.release();
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
