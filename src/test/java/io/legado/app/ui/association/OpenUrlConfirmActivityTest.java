package io.legado.app.ui.association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.shp.novelassistant.R;
import fragments.OpenUrlConfirmFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OpenUrlConfirmActivityTest {
    private static OpenUrlConfirmActivity open(Intent intent) {
        return Robolectric.buildActivity(OpenUrlConfirmActivity.class, intent).setup().get();
    }

    @Test
    public void withoutUriTheScreenCloses() {
        OpenUrlConfirmActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), OpenUrlConfirmActivity.class));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmOpensTheUriWithTheViewIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenUrlConfirmActivity.class)
                .putExtra("uri", "https://example.org/a")
                .putExtra("mimeType", "text/html")
                .putExtra("sourceName", "Src")
                .putExtra("sourceType", 1);
        OpenUrlConfirmActivity activity = open(intent);
        ShadowLooper.idleMainLooper();
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(fragment instanceof OpenUrlConfirmFragment);
        assertEquals("https://example.org/a", fragment.requireArguments().getString("uri"));
        assertEquals(1, fragment.requireArguments().getInt("sourceType"));
        TextView message = fragment.requireView().findViewById(R.id.tv_message);
        assertEquals("Src wants to open:\nhttps://example.org/a", message.getText().toString());
        fragment.requireView().findViewById(R.id.btn_open).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.org/a"), started.getData());
        assertEquals("text/html", started.getType());
        assertTrue(activity.isFinishing());
    }
}
