package ui;

import android.app.Application;
import android.speech.tts.TextToSpeech;

import java.util.List;

import base.BaseViewModel;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * View model of the speak engine dialog: the system TTS engines installed on the device, listed
 * once on first read.
 */
public final class SpeakEngineViewModel extends BaseViewModel {
    /** The installed engines (name and label of each). */
    public final Lazy<List<TextToSpeech.EngineInfo>> engines = LazyKt.lazy(this::listEngines);

    public SpeakEngineViewModel(Application application) {
        super(application);
    }

    private List<TextToSpeech.EngineInfo> listEngines() {
        // This instance exists only to list the engines; with a null listener no init callback
        // is delivered, and it is shut down right away.
        TextToSpeech textToSpeech = new TextToSpeech(getContext(), null);
        List<TextToSpeech.EngineInfo> engines = textToSpeech.getEngines();
        textToSpeech.shutdown();
        return engines;
    }
}
