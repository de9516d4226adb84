package io.legado.app.ui.book.audio;

import android.content.Intent;
import android.os.Bundle;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.shp.novelassistant.R;

import app.audio.AudioPlayProvider;
import app.audio.DispatchRunnable;
import app.audio.DispatchTask;
import app.audio.SpeedPopup;
import app.lambda.PlaybackController;
import base.BaseActivity;
import data.AppDb;
import databinding.ActivityAudioPlayBinding;
import io.legado.app.data.entities.Book;
import io.legado.app.service.AudioPlayService;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The audio book player screen (the shelf opens an audio book, type 32, here with its "bookUrl"):
 * the book and the chapter playing, play/pause, previous/next chapter and the speed popup. It
 * starts AudioPlayService on the book and follows its state.
 */
public class AudioPlayActivity extends BaseActivity {
    /** Marker the callers read and drop (the same as on the app's other screens). */
    public static final int STABLE = 0;

    private final Lazy<ActivityAudioPlayBinding> binding =
            LazyKt.lazy(() -> ActivityAudioPlayBinding.inflate(getLayoutInflater()));
    /** The speed popup under the speed button (the first commit's AudioPlayProvider 0). */
    @SuppressWarnings("unchecked")
    public final Lazy<SpeedPopup> speedPopup = LazyKt.lazy(() -> (SpeedPopup) new AudioPlayProvider(this, 0).invoke());

    @Override
    public ActivityAudioPlayBinding getBinding() {
        return binding.getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        String bookUrl = getIntent().getStringExtra("bookUrl");
        Book book = bookUrl == null ? null : AppDb.get().getBookDao().getBookByUrl(bookUrl);
        if (book == null) {
            finish();
            return;
        }
        Book playing = PlaybackController.book;
        boolean samePlaying = playing != null && book.getBookUrl().equals(playing.getBookUrl()) && PlaybackController.isRunning();
        if (!samePlaying) {
            PlaybackController.book = book;
            if (book.getPlaySpeed() > 0) {
                PlaybackController.playSpeed = book.getPlaySpeed();
            }
        }
        getBinding().tvTitle.setText(book.getName());
        getBinding().ivPlayStop.setOnClickListener(v -> playOrPause());
        getBinding().tvPrev.setOnClickListener(v -> send(AudioPlayService.ACTION_PREV));
        getBinding().tvNext.setOnClickListener(v -> send(AudioPlayService.ACTION_NEXT));
        getBinding().speedButton.setOnClickListener(v -> speedPopup.getValue().showAsDropDown(getBinding().speedButton));
        refreshState(this);
        if (!samePlaying) {
            send(AudioPlayService.ACTION_PLAY);
        }
    }

    @Override
    public void observeLiveBus() {
        LiveEventBus.<Integer>get("audioState").observe(this, state ->
                new AudioPlayProvider(this, state == PlaybackController.STATE_STOP ? 3 : 2).invoke());
        LiveEventBus.<Boolean>get("audioLoading").observe(this, loading ->
                getBinding().getRoot().post(new DispatchRunnable(this, 0, loading)));
        // the chapter playing is the screen's subtitle (the first commit's DispatchTask 0)
        LiveEventBus.<String>get("AudioSubTitle").observe(this, text -> new DispatchTask(this, text, 0).invoke());
        // a media button while nothing plays: play the book
        LiveEventBus.<Boolean>get("mediaButton").observe(this, pressed -> playOrPause());
    }

    private void playOrPause() {
        if (!PlaybackController.isRunning()) {
            send(AudioPlayService.ACTION_PLAY);
        } else if (PlaybackController.playState == PlaybackController.STATE_PLAY) {
            PlaybackController.pause(this);
        } else {
            PlaybackController.resume(this);
        }
    }

    private void send(String action) {
        startService(new Intent(this, AudioPlayService.class).setAction(action));
    }

    /** Shows the chapter playing and the play/pause button of the play state. */
    public static void refreshState(AudioPlayActivity activity) {
        Book book = PlaybackController.book;
        activity.getBinding().tvChapter.setText(book == null ? null : book.getDurChapterTitle());
        boolean playing = PlaybackController.playState == PlaybackController.STATE_PLAY;
        activity.getBinding().ivPlayStop.setImageResource(playing ? R.drawable.ic_pause_24dp : R.drawable.ic_play_24dp);
        activity.getBinding().ivPlayStop.setContentDescription(activity.getString(playing ? R.string.pause : R.string.audio_play));
    }

    /** Shows the play state (PlaybackController.STATE_*): stopped resets the panel, else the button follows it. */
    public void updatePlayState(int state) {
        if (state == PlaybackController.STATE_STOP) {
            resetState(this);
        } else {
            refreshState(this);
        }
    }

    /** Playback stopped: the play button and no loading. */
    public static void resetState(AudioPlayActivity activity) {
        activity.getBinding().ivPlayStop.setImageResource(R.drawable.ic_play_24dp);
        activity.getBinding().ivPlayStop.setContentDescription(activity.getString(R.string.audio_play));
        activity.getBinding().loadingView.setVisibility(android.view.View.GONE);
    }
}
