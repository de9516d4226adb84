package audio;

import android.content.Context;

import app.book.coroutine.ToastUtils;
import app.lambda.PlaybackController;
import app.log.AppLog;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.shp.novelassistant.R;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

import model.AudioCacheKey;

/**
 * Error steps of the audio player's retries, by kind. 2: a broken audio cache entry could not be
 * dropped: its key stays discarded (the chapter is not played from it again), playback stops and
 * the error is logged and shown. Another kind throws IllegalStateException.
 */
public final class RetryFailureTask implements Function3<Object, Object, Continuation<? super Unit>, Object> {
    public final AudioCacheKey brokenKey;
    public final AudioCacheKey freshKey;
    public final Book book;
    public final BookChapter chapter;
    public final int kind;

    public RetryFailureTask(AudioCacheKey brokenKey, AudioCacheKey freshKey, Book book, BookChapter chapter,
                            Continuation<?> completion, int kind) {
        this.brokenKey = brokenKey;
        this.freshKey = freshKey;
        this.book = book;
        this.chapter = chapter;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object error, Continuation<? super Unit> continuation) {
        if (kind != 2) {
            throw new IllegalStateException("RetryFailureTask kind " + kind);
        }
        Throwable thrown = (Throwable) error;
        PlaybackController.playState = PlaybackController.STATE_STOP;
        LiveEventBus.get("audioState").post(PlaybackController.STATE_STOP);
        PlaybackController.setLoading(false);
        AppLog.put("audio cache of " + book.getName() + " " + chapter.getTitle() + " could not be dropped", thrown);
        Context context = PlaybackController.getContext();
        ToastUtils.showToastText(context, context.getString(R.string.audio_play_error, thrown.getLocalizedMessage()), 0);
        return Unit.INSTANCE;
    }
}
