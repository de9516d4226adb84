package io.legado.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

import app.lambda.CurrentBook;
import app.lambda.ReadBookController;
import io.legado.app.ui.book.read.page.entities.TextChapter;
import kotlin.Unit;
import service.ReadAloudState;

/**
 * What the read-aloud services share: the paragraphs of the chapter the reader shows, the one being
 * read (the reader follows it through the "ttsStart" event and ReadBookController.durChapterPos),
 * the controls CurrentBook sends (pause, resume, stop, reset, restart, previous/next paragraph,
 * speech rate, sleep timer, chapter stop) and the move to the next chapter at the end of one. The
 * engines (system TTS, online HTTP TTS, offline model) speak the paragraphs.
 */
public abstract class BaseReadAloudService extends Service {
    public static final String ACTION_PLAY = "play";
    public static final String ACTION_UP_SPEECH_RATE = "upTtsSpeechRate";
    public static final String ACTION_SET_TIMER = "setTimer";
    public static final String ACTION_SET_CHAPTER_STOP = "setChapterStop";
    /** Bus event of the paragraph started: its start in the chapter's laid-out text. */
    public static final String EVENT_TTS_START = "ttsStart";

    private static final long MINUTE = 60_000L;

    protected final Handler handler = new Handler(Looper.getMainLooper());
    /** The chapter being read and its paragraphs (title first), with where each starts in its text. */
    protected TextChapter textChapter;
    protected final List<String> paragraphs = new ArrayList<>();
    protected final List<Integer> paragraphStarts = new ArrayList<>();
    /** The paragraph being read (or to be read on resume). */
    protected volatile int paragraphIndex;
    private final Runnable timerTick = this::onTimerTick;

    @Override
    public void onCreate() {
        super.onCreate();
        CurrentBook.serviceClass = getClass();
        ReadAloudState.isRunning = true;
        ReadAloudState.isPaused = false;
        if (ReadAloudState.timerMinutes > 0) {
            handler.postDelayed(timerTick, MINUTE);
        }
        postState();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return START_NOT_STICKY;
        }
        switch (action) {
            case ACTION_PLAY:
                play(intent.getBooleanExtra("play", true), intent.getIntExtra("startPos", 0));
                break;
            case CurrentBook.ACTION_PAUSE:
                pauseReadAloud();
                break;
            case CurrentBook.ACTION_RESUME:
                resumeReadAloud();
                break;
            case CurrentBook.ACTION_STOP:
                stopSelf();
                break;
            case CurrentBook.ACTION_RESET:
                stopSpeaking();
                onEngineReset();
                break;
            case CurrentBook.ACTION_RESTART:
                stopSpeaking();
                play(!ReadAloudState.isPaused, 0);
                break;
            case CurrentBook.ACTION_PREV_PARAGRAPH:
                moveParagraph(-1);
                break;
            case CurrentBook.ACTION_NEXT_PARAGRAPH:
                moveParagraph(1);
                break;
            case ACTION_UP_SPEECH_RATE:
                upSpeechRate();
                break;
            case ACTION_SET_TIMER:
                setTimer(intent.getIntExtra("minute", 0));
                break;
            case ACTION_SET_CHAPTER_STOP:
                ReadAloudState.chapterStopCount = Math.max(intent.getIntExtra("count", 0), 0);
                LiveEventBus.get("readAloudChapterStop").post(ReadAloudState.chapterStopCount);
                break;
            default:
                break;
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        stopSpeaking();
        // a service that handed over to another engine's leaves the state to that one
        if (CurrentBook.serviceClass == getClass()) {
            CurrentBook.serviceClass = null;
            ReadAloudState.isRunning = false;
            ReadAloudState.isPaused = false;
            postState();
        }
        super.onDestroy();
    }

    /** Speaks paragraphIndex and the ones after it (the engine's part). */
    protected abstract void startSpeaking();

    /** Stops what is being spoken; a later startSpeaking begins again at paragraphIndex. */
    protected abstract void stopSpeaking();

    /** Applies the speech rate the panel stored. */
    protected void upSpeechRate() {
    }

    /**
     * The engine setting changed: when it now names another service, this one hands the reading
     * position over to it (started unless paused) and stops.
     */
    protected void onEngineReset() {
        CurrentBook.prepare();
        if (CurrentBook.readAloudServiceClass() != getClass()) {
            boolean play = !ReadAloudState.isPaused;
            stopSelf();
            ReadBookController.readAloud(ReadBookController.INSTANCE, play, 0, 0);
        }
    }

    /**
     * Reads the reader's current chapter from the paragraph at its reading position (moved on by
     * startPos characters); waits for the chapter when it is still loading. play false only
     * prepares the position (paused).
     */
    public void play(boolean play, int startPos) {
        TextChapter chapter = ReadBookController.curTextChapter;
        if (chapter == null || !ReadBookController.ready) {
            ReadBookController.postCallback(ReadBookController.INSTANCE, () -> {
                play(play, startPos);
                return Unit.INSTANCE;
            }, 0);
            return;
        }
        textChapter = chapter;
        splitParagraphs(chapter.getContent());
        paragraphIndex = paragraphAt(ReadBookController.durChapterPos + startPos);
        ReadAloudState.isPaused = !play;
        postState();
        if (paragraphs.isEmpty()) {
            nextChapter();
        } else if (play) {
            startSpeaking();
        }
    }

    /** The chapter's lines that hold text, without their indent, and where each text starts. */
    private void splitParagraphs(String content) {
        paragraphs.clear();
        paragraphStarts.clear();
        int start = 0;
        while (start <= content.length()) {
            int end = content.indexOf('\n', start);
            if (end < 0) {
                end = content.length();
            }
            int lead = start;
            while (lead < end && (Character.isWhitespace(content.charAt(lead)) || content.charAt(lead) == '\u3000')) {
                lead++;
            }
            String text = content.substring(lead, end).trim();
            if (!text.isEmpty()) {
                paragraphs.add(text);
                paragraphStarts.add(lead);
            }
            start = end + 1;
        }
    }

    /** The paragraph holding chapter position pos (the last one starting at or before it). */
    private int paragraphAt(int pos) {
        int index = 0;
        for (int i = 0; i < paragraphStarts.size(); i++) {
            if (paragraphStarts.get(i) <= pos) {
                index = i;
            }
        }
        return index;
    }

    /** The engine began paragraph index: the reader follows it. */
    protected void onParagraphStart(int index) {
        if (index < 0 || index >= paragraphStarts.size()) {
            return;
        }
        paragraphIndex = index;
        ReadBookController.durChapterPos = paragraphStarts.get(index);
        LiveEventBus.get(EVENT_TTS_START).post(ReadBookController.durChapterPos);
    }

    /** The engine finished paragraph index: the next one, or the next chapter after the last. */
    protected void onParagraphDone(int index) {
        if (ReadAloudState.isPaused) {
            return;
        }
        if (index + 1 < paragraphs.size()) {
            paragraphIndex = index + 1;
            startSpeaking();
        } else {
            nextChapter();
        }
    }

    private void pauseReadAloud() {
        ReadAloudState.isPaused = true;
        stopSpeaking();
        postState();
    }

    private void resumeReadAloud() {
        ReadAloudState.isPaused = false;
        postState();
        if (textChapter == null) {
            play(true, 0);
        } else {
            startSpeaking();
        }
    }

    private void moveParagraph(int step) {
        int index = paragraphIndex + step;
        if (index < 0) {
            return;
        }
        if (index >= paragraphs.size()) {
            stopSpeaking();
            nextChapter();
            return;
        }
        stopSpeaking();
        paragraphIndex = index;
        ReadBookController.durChapterPos = paragraphStarts.get(index);
        LiveEventBus.get(EVENT_TTS_START).post(ReadBookController.durChapterPos);
        if (!ReadAloudState.isPaused) {
            startSpeaking();
        }
    }

    /**
     * The chapter is read: a chapter stop counts down (and ends reading at 0), else the reader
     * moves to the next chapter, which is read from its start; the last chapter ends reading.
     */
    protected void nextChapter() {
        if (ReadAloudState.chapterStopCount > 0) {
            ReadAloudState.chapterStopCount--;
            LiveEventBus.get("readAloudChapterStop").post(ReadAloudState.chapterStopCount);
            if (ReadAloudState.chapterStopCount == 0) {
                stopSelf();
                return;
            }
        }
        textChapter = null;
        if (!ReadBookController.INSTANCE.moveToNextChapter(true)) {
            stopSelf();
            return;
        }
        play(true, 0);
    }

    private void setTimer(int minutes) {
        ReadAloudState.timerMinutes = Math.max(minutes, 0);
        handler.removeCallbacks(timerTick);
        if (ReadAloudState.timerMinutes > 0) {
            handler.postDelayed(timerTick, MINUTE);
        }
        LiveEventBus.get("readAloudChapterStop").post(ReadAloudState.timerMinutes);
    }

    /** A minute of the sleep timer passed: reading ends when none is left. */
    private void onTimerTick() {
        ReadAloudState.timerMinutes = Math.max(ReadAloudState.timerMinutes - 1, 0);
        LiveEventBus.get("readAloudChapterStop").post(ReadAloudState.timerMinutes);
        if (ReadAloudState.timerMinutes == 0) {
            stopSelf();
        } else {
            handler.postDelayed(timerTick, MINUTE);
        }
    }

    /** Tells the panel (play/pause button) the state changed. */
    protected static void postState() {
        LiveEventBus.get("aloud_state").post(ReadAloudState.isRunning);
    }
}
