package app.lambda;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import app.util.LockedSet;
import io.legado.app.App;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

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

    private PlaybackController() {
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
