package io.legado.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import com.shp.novelassistant.R;
import app.lambda.ReadBookController;
import data.ServiceHost;
import data.TestDb;
import data.TestLooper;
import dialogue.KokoroModelFiles;
import io.legado.app.ui.book.read.ReadBookActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;
import service.ReadAloudState;
import ui.KokoroCharacterVoiceDialog;
import ui.ReadAloudDialog;
import ui.SpeakEngineDialog;
import ui.VoiceOptionsDialog;

/** Reading aloud with the offline Kokoro model (the stand-in runtime) in the voices saved for the book. */
@RunWith(RobolectricTestRunner.class)
public class OfflineReadAloudServiceTest {
    private final ServiceHost host = new ServiceHost();
    /** Filled on the playback thread, read on the test's. */
    private final List<byte[]> played = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> played.add(data);

    @After
    public void tearDown() throws Exception {
        ShadowAudioTrack.removeAudioDataListener(listener);
        host.stopAll();
        ReadBookController.INSTANCE.stop();
        ReadBookController.book = null;
        TestDb.close();
    }

    /** The files of an installed Kokoro model. */
    static void installKokoro() throws Exception {
        File dir = KokoroModelFiles.modelDir(RuntimeEnvironment.getApplication());
        for (String name : new String[]{"model.int8.onnx", "voices.bin", "tokens.txt", "lexicon-us-en.txt", "lexicon-zh.txt"}) {
            dir.mkdirs();
            java.nio.file.Files.write(new File(dir, name).toPath(), new byte[]{1});
        }
        new File(dir, "espeak-ng-data").mkdirs();
        new File(dir, "dict").mkdirs();
    }

    /** The pitch of 16-bit PCM, from its zero crossings (the stand-in's voices are plain tones). */
    static int pitch(byte[] pcm) {
        int crossings = 0;
        short previous = 0;
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            short sample = (short) ((pcm[i] & 0xFF) | (pcm[i + 1] << 8));
            if ((previous < 0 && sample >= 0) || (previous >= 0 && sample < 0)) {
                crossings++;
            }
            previous = sample;
        }
        double seconds = pcm.length / 2 / 24000.0;
        return (int) Math.round(crossings / 2.0 / seconds / 4.0) * 4;
    }

    @Test
    public void dialogueIsReadInTheVoicesSavedForItsSpeakers() throws Exception {
        installKokoro();
        SystemReadAloudServiceTest.shelfBook("他说道：“走吧。”\n王小明说：“好。”");
        SystemReadAloudServiceTest.chooseSystemEngine();
        ShadowAudioTrack.addAudioDataListener(listener);
        ReadBookActivity reader = SystemReadAloudServiceTest.openFromShelf();
        reader.onClickReadAloud();
        host.pump();
        assertTrue(host.service(SystemReadAloudService.class) != null);

        // the panel's engine row: the Kokoro model, its voice options
        ReadAloudDialog panel = (ReadAloudDialog) reader.getSupportFragmentManager().findFragmentByTag("readAloudDialog");
        panel.getBinding().llEngine.performClick();
        ShadowLooper.idleMainLooper();
        SpeakEngineDialog engines = (SpeakEngineDialog) panel.getChildFragmentManager().findFragmentByTag(SpeakEngineDialog.class.getName());
        RecyclerView rows = engines.requireView().findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        engines.getKokoroBinding().radioButton.performClick();
        engines.getKokoroBinding().actionView.performClick();
        ShadowLooper.idleMainLooper();
        VoiceOptionsDialog voices = (VoiceOptionsDialog) engines.getChildFragmentManager().findFragmentByTag(VoiceOptionsDialog.class.getName());
        // the male role's second preset (voice 75)
        voices.binding.tvRoleMale.performClick();
        voices.binding.tvPreset2.performClick();
        // the character voices: 王小明, found in the chapter, gets his role's fourth preset (voice 90)
        voices.binding.tvCharacterVoices.performClick();
        ShadowLooper.idleMainLooper();
        KokoroCharacterVoiceDialog characters = (KokoroCharacterVoiceDialog) engines.getChildFragmentManager()
                .findFragmentByTag(KokoroCharacterVoiceDialog.class.getName());
        assertEquals("王小明", characters.selectedName);
        characters.getBinding().tvPreset4.performClick();
        characters.getBinding().tvSave.performClick();
        voices.binding.tvSave.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(75, PreferenceManager.getDefaultSharedPreferences(reader).getInt("kokoroMaleSpeaker", 0));
        ((TextView) engines.requireView().findViewById(R.id.tv_ok)).performClick();

        // the running read-aloud hands over to the offline engine, which reads the chapter
        host.pump();
        TestLooper.await(() -> {
            try {
                host.pump();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return host.service(OfflineReadAloudService.class) == null && played.size() == 5;
        });
        assertFalse(ReadAloudState.isRunning);
        // title and narration in the narrator's voice (60), "他" in the male voice (75), 王小明 in his own (90)
        List<Integer> pitches = new ArrayList<>();
        for (byte[] piece : played) {
            pitches.add(pitch(piece));
        }
        assertEquals(List.of(340, 340, 400, 340, 460), pitches);
        String content = ReadBookController.curTextChapter.getContent();
        assertEquals(content.indexOf("王小明"), ReadBookController.durChapterPos);
    }
}
