package rpc.session;

import static org.junit.Assert.assertEquals;

import association.SourceListAdapter;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionTaskTest {
    @Test
    public void aChainRunsItsActionBeforeItsContinuation() {
        SourceListAdapter adapter = new SourceListAdapter(RuntimeEnvironment.getApplication(), null);
        List<Integer> seen = new ArrayList<>();
        ActionTask fill = new ActionTask(adapter, 14, List.of("a", "b"));
        new ActionTask((kotlin.jvm.functions.Function0<Unit>) () -> {
            seen.add(adapter.getItemCount());
            return Unit.INSTANCE;
        }, 0, fill).invoke();
        assertEquals(List.of(0), seen);
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void anOfflineModelsSpeechIsDroppedAndAReleasedModelFails() {
        com.k2fsa.sherpa.onnx.OfflineTts tts = new com.k2fsa.sherpa.onnx.OfflineTts();
        assertEquals(null, new ActionTask(tts, 6, new speech.TtsRequest("hello", 1, 1.0f)).invoke());
        tts.release();
        org.junit.Assert.assertThrows(IllegalStateException.class,
                () -> new ActionTask(tts, 6, new speech.TtsRequest("hello", 1, 1.0f)).invoke());
    }
}
