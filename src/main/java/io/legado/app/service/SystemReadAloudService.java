package io.legado.app.service;

import android.speech.tts.TextToSpeech;

import com.shp.novelassistant.R;

import app.book.coroutine.BatchDelayReporter;
import app.book.coroutine.ToastUtils;
import app.lambda.CurrentBook;
import app.log.AppLog;
import service.ReadAloudState;
import speech.UtteranceListener;
import ui.ReadAloudDialog;

/**
 * Reads aloud with a system TTS engine (Android's TextToSpeech): the engine the setting names, else
 * the system default. One paragraph is spoken at a time, each with its own listener; its utterance
 * id carries the paragraph index and the round, so the callbacks of an utterance stopped meanwhile
 * change nothing. Its end goes through the first commit's ActionTask 7 (UtteranceListener.next).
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
        textToSpeech.setOnUtteranceProgressListener(new Listener(round, paragraphIndex));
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

    /**
     * The engine's callbacks of one utterance (the round's paragraph index), set before it is
     * spoken; they come on the engine's thread and are handled on the main thread. Callbacks of
     * another utterance, or of one stopped meanwhile, change nothing.
     */
    private final class Listener extends UtteranceListener {
        private final String id;
        private final int utteranceRound;
        private final int index;

        Listener(int utteranceRound, int index) {
            super("SystemReadAloudService");
            this.utteranceRound = utteranceRound;
            this.index = index;
            this.id = utteranceRound + ":" + index;
        }

        @Override
        public void onStart(String utteranceId) {
            if (id.equals(utteranceId)) {
                handler.post(() -> {
                    if (utteranceRound == round) {
                        onParagraphStart(index);
                    }
                });
            }
        }

        @Override
        public void onDone(String utteranceId) {
            if (id.equals(utteranceId)) {
                super.onDone(utteranceId);
            }
        }

        @Override
        public void next() {
            if (utteranceRound == round) {
                onParagraphDone(index);
            }
        }

        @Override
        public void onError(String utteranceId) {
            if (id.equals(utteranceId)) {
                handler.post(() -> {
                    if (utteranceRound == round) {
                        ToastUtils.toast(SystemReadAloudService.this, R.string.tts_speak_failed);
                        stopSelf();
                    }
                });
            }
        }
    }
}
