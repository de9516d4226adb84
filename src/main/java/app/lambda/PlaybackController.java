package app.lambda;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import app.util.LockedSet;
import io.legado.app.App;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import androidx.lifecycle.MutableLiveData;
import com.jeremyliao.liveeventbus.LiveEventBus;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import model.AudioCacheKey;

/**
 * Audio-book playback: the book playing, the play state, the background tasks it runs, and the
 * controls sent to the audio play service that is running.
 */
public final class PlaybackController {
    public static final PlaybackController INSTANCE = new PlaybackController();

    public static final int STATE_STOP = 0;
    public static final int STATE_PLAY = 1;
    public static final int STATE_PAUSE = 2;

    public static final String ACTION_PAUSE = "pause";
    public static final String ACTION_RESUME = "resume";
    public static final String ACTION_SET_TIMER = "setTimer";

    /** One of STATE_STOP, STATE_PLAY, STATE_PAUSE; set by the audio play service. */
    public static volatile int playState = STATE_STOP;
    /** The book being played, or null. */
    public static volatile Book book;
    /** The source of the book being played (null for none or before its first chapter). */
    public static volatile BookSource bookSource;
    /** The chapter being played (set as it starts), or null. */
    public static volatile BookChapter durChapter;
    /** Sleep timer in minutes; 0 = off. */
    public static volatile int timerMinutes;
    /** Play speed of the audio (0.5..3.0); the speed popup sets it. */
    public static volatile float playSpeed = 1.0f;
    /** Serial executor for playback bookkeeping (e.g. storing a book's play speed). */
    public static final Executor executor = Executors.newSingleThreadExecutor();
    /** Tasks started for playback that are still running (hold the set's monitor to use it). */
    public static final LockedSet activeTasks = new LockedSet();
    /** The audio play service class that is running; the service sets it as it starts. */
    public static volatile Class<? extends Service> serviceClass;

    /** The scope of playback's background tasks (their callbacks on the main thread). */
    public static final CoroutineScope scope = CoroutineScopeKt.MainScope();
    /**
     * The audio cache entry the chapter playing comes from (its key, the url it was fetched from
     * or null, the cached file's path), or null when it plays from the network. Hold INSTANCE's
     * monitor to use them. A player error takes the entry to drop it and play the chapter again
     * (rpc.session.ActionTask 5).
     */
    public static AudioCacheKey pendingKey;
    public static String pendingUrl;
    public static String pendingExtra;
    /** Keys of audio cache entries found broken: the player does not play from them. */
    public static final Set<AudioCacheKey> discardedKeys = new HashSet<>();
    /** The position (ms) in the chapter kept when the player failed. */
    public static volatile int durChapterPos;
    /** The url and text of what plays ("" when nothing does). */
    public static volatile String currentUrl = "";
    public static volatile String currentText = "";
    /** The place reached in the book (model.ChapterProgress), posted as it changes. */
    public static final MutableLiveData<Object> progressEvents = new MutableLiveData<>();

    private PlaybackController() {
    }

    /** The player stopped on an error: what played is paused until it is played again. */
    public static void onPlaybackError() {
        if (playState == STATE_PLAY) {
            playState = STATE_PAUSE;
        }
    }

    /** Tells the player screen whether audio is being loaded ("audioLoading"). */
    public static void setLoading(boolean loading) {
        LiveEventBus.get("audioLoading").post(loading);
    }

    public static Context getContext() {
        return App.context();
    }

    /** Whether an audio play service is running (it set serviceClass and plays or pauses). */
    public static boolean isRunning() {
        return serviceClass != null && playState != STATE_STOP;
    }

    public static void pause(Context context) {
        send(context, new Intent().setAction(ACTION_PAUSE));
    }

    public static void resume(Context context) {
        send(context, new Intent().setAction(ACTION_RESUME));
    }

    /** Sets the sleep timer; a running service is told at once ("minute" extra). */
    public static void setTimer(int minutes) {
        timerMinutes = minutes;
        send(getContext(), new Intent().setAction(ACTION_SET_TIMER).putExtra("minute", minutes));
    }

    /** Sends intent to the running audio play service; nothing runs, nothing is sent. */
    private static void send(Context context, Intent intent) {
        Class<? extends Service> cls = serviceClass;
        if (cls == null || context == null || playState == STATE_STOP) {
            return;
        }
        intent.setClass(context, cls);
        context.startService(intent);
    }
}
