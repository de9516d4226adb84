package io.legado.app.service;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.shp.novelassistant.R;

import app.book.coroutine.BatchDelayReporter;
import app.book.coroutine.ToastUtils;
import app.lambda.CurrentBook;
import app.log.AppLog;
import service.ReadAloudState;
import ui.ReadAloudDialog;

/**
 * Reads aloud with a system TTS engine (Android's TextToSpeech): the engine the setting names, else
 * the system default. One paragraph is spoken at a time; its utterance id carries the paragraph
 * index and the round, so the callbacks of an utterance stopped meanwhile change nothing.
 */
public final class SystemReadAloudService extends BaseReadAloudService implements TextToSpeech.OnInitListener {
    private TextToSpeech textToSpeech;
    private boolean ttsReady;
    /** Bumped by each stop; ids of earlier rounds are ignored. */
    private int round;

    @Override
    public void onCreate() {
        super.onCreate();
        textToSpeech = new TextToSpeech(this, this, CurrentBook.systemEngine());
    }

    @Override
    public void onInit(int status) {
        handler.post(() -> {
            if (textToSpeech == null) {
                return;
            }
            if (status != TextToSpeech.SUCCESS) {
                ToastUtils.toast(this, R.string.tts_init_failed);
                stopSelf();
                return;
            }
            ttsReady = true;
            textToSpeech.setOnUtteranceProgressListener(new Listener());
            upSpeechRate();
            if (textChapter != null && !ReadAloudState.isPaused) {
                startSpeaking();
            }
        });
    }

    @Override
    protected void startSpeaking() {
        if (!ttsReady || textChapter == null || paragraphIndex >= paragraphs.size()) {
            return;
        }
        String id = round + ":" + paragraphIndex;
        int result = textToSpeech.speak(paragraphs.get(paragraphIndex), TextToSpeech.QUEUE_FLUSH, null, id);
        if (result == TextToSpeech.ERROR) {
            AppLog.put("tts speak failed: " + paragraphs.get(paragraphIndex), null, true);
        }
    }

    @Override
    protected void stopSpeaking() {
        round++;
        if (textToSpeech != null && ttsReady) {
            textToSpeech.stop();
        }
    }

    /** Speech rate (the panel's 0..45 = 0.5x..5.0x) unless the system's rate is followed. */
    @Override
    protected void upSpeechRate() {
        if (!ttsReady) {
            return;
        }
        if (!BatchDelayReporter.getBoolean(BatchDelayReporter.getDefaultPrefs(this), "ttsFollowSys", true)) {
            textToSpeech.setSpeechRate((ReadAloudDialog.getSpeechRate() + 5) / 10.0f);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
    }

    /** The paragraph index of an utterance id of the current round; -1 for another round's. */
    private int indexOf(String utteranceId) {
        int colon = utteranceId == null ? -1 : utteranceId.indexOf(':');
        if (colon < 0 || !utteranceId.substring(0, colon).equals(String.valueOf(round))) {
            return -1;
        }
        return Integer.parseInt(utteranceId.substring(colon + 1));
    }

    /** The engine's callbacks come on its own thread: each is handled on the main thread. */
    private final class Listener extends UtteranceProgressListener {
        @Override
        public void onStart(String utteranceId) {
            handler.post(() -> {
                int index = indexOf(utteranceId);
                if (index >= 0) {
                    onParagraphStart(index);
                }
            });
        }

        @Override
        public void onDone(String utteranceId) {
            handler.post(() -> {
                int index = indexOf(utteranceId);
                if (index >= 0) {
                    onParagraphDone(index);
                }
            });
        }

        @Override
        public void onError(String utteranceId) {
            handler.post(() -> {
                if (indexOf(utteranceId) >= 0) {
                    ToastUtils.toast(SystemReadAloudService.this, R.string.tts_speak_failed);
                    stopSelf();
                }
            });
        }
    }
}
