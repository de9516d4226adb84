package app.reader2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import io.legado.app.help.HighlightStyle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StyleActionDispatcherTest {
    @Test
    public void theBoldSwitchOfTheHighlightStyleKeepsTheOtherParts() {
        HighlightStyle red = new HighlightStyle(0x80FF0000, 0, false, true, null, null, null, null, null, "");
        HighlightStyle bold = (HighlightStyle) new StyleActionDispatcher(0).invoke(red, true);
        assertTrue(bold.getBold());
        assertEquals(red.copy(red.getFill(), 0, true, true, null, null, null, null, null, ""), bold);
    }

    @Test
    public void kind1PadsForTheKeyboardAndPassesTheInsetsOnWhileKind6ConsumesTheBarsInset() {
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 0, 0, 20))
                .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 300))
                .build();
        View a = new View(RuntimeEnvironment.getApplication());
        WindowInsetsCompat out1 = (WindowInsetsCompat) new StyleActionDispatcher(1).invoke(a, insets);
        assertEquals(300, a.getPaddingBottom());
        assertEquals(20, out1.getInsets(WindowInsetsCompat.Type.systemBars()).bottom);
        View b = new View(RuntimeEnvironment.getApplication());
        WindowInsetsCompat out6 = (WindowInsetsCompat) new StyleActionDispatcher(6).invoke(b, insets);
        assertEquals(20, b.getPaddingBottom());
        assertEquals(0, out6.getInsets(WindowInsetsCompat.Type.systemBars()).bottom);
    }
}
