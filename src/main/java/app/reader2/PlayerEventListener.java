/*
 * Keeps a ReviewDialog's voice-playback state in step with a media3 Player. As playback buffers,
 * becomes ready, ends or fails, it updates the dialog's listening flag and pendingKey. It then
 * calls highlightKeys with the key from before and after the change, so both affected rows can be
 * redrawn.
 */
package app.reader2;

import android.content.Context;

import androidx.media3.common.PlaybackException;

import com.shp.novelassistant.R;

import app.book.coroutine.ToastUtils;

import androidx.media3.common.Player;

import app.log.AppLog;

public final class PlayerEventListener implements Player.Listener {
    public final ReviewDialog dialog;

    public PlayerEventListener(ReviewDialog reviewDialog) {
        this.dialog = reviewDialog;
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        playbackException.getClass();
        // The key is read before it is cleared, so highlightKeys still learns which row was
        // playing.
        String str = this.dialog.pendingKey;
        this.dialog.listening = false;
        this.dialog.pendingKey = null;
        AppLog.put("段评语音播放失败\n" + playbackException.getLocalizedMessage(), playbackException);
        Context context = this.dialog.getContext();
        // When getContext returns null, only the log entry is written. If the exception carries no
        // message, the load_over_time string is shown instead.
        if (context != null) {
            String localizedMessage = playbackException.getLocalizedMessage();
            if (localizedMessage == null) {
                localizedMessage = this.dialog.getString(R.string.load_over_time);
                localizedMessage.getClass();
            }
            ToastUtils.showToastText(context, localizedMessage, 0);
        }
        this.dialog.highlightKeys(str, this.dialog.pendingKey);
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
        String str = this.dialog.pendingKey;
        // Passes the same key twice, because only the playing row's state changed.
        this.dialog.highlightKeys(str, str);
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        String str = this.dialog.pendingKey;
        // These are media3 player states: 2 is buffering, 3 ready and 4 ended. Idle (1) leaves
        // both fields as they are but still triggers a highlight.
        if (i == 2) {
            this.dialog.listening = true;
        } else if (i == 3) {
            this.dialog.listening = false;
        } else if (i == 4) {
            this.dialog.listening = false;
            this.dialog.pendingKey = null;
        }
        this.dialog.highlightKeys(str, this.dialog.pendingKey);
    }
}
