package speech;

import android.speech.tts.UtteranceProgressListener;

import app.book.coroutine.MainThreadUtils;

import rpc.session.ActionTask;

/**
 * A system TTS engine's utterance callbacks: the end of an utterance is handed to the main thread
 * as the first commit's ActionTask 7, which logs the id under tag and calls next().
 */
public abstract class UtteranceListener extends UtteranceProgressListener {
    public final String tag;

    protected UtteranceListener(String tag) {
        this.tag = tag;
    }

    /** The utterance ended (on the main thread): the next one. */
    public abstract void next();

    @Override
    public void onDone(String utteranceId) {
        MainThreadUtils.postToMain(new ActionTask(this, 7, utteranceId));
    }
}
