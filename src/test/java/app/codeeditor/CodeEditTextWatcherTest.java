package app.codeeditor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import databinding.OptionsHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CodeEditTextWatcherTest {
    @Test
    public void aCountOfZeroClearsBothBoxesAndDisablesThePrimaryOne() {
        CheckBox primary = new CheckBox(RuntimeEnvironment.getApplication());
        CheckBox secondary = new CheckBox(RuntimeEnvironment.getApplication());
        primary.setChecked(true);
        secondary.setChecked(true);
        EditText count = new EditText(RuntimeEnvironment.getApplication());
        count.addTextChangedListener(new CodeEditTextWatcher(new OptionsHolder(primary, secondary), 1));

        count.setText("3");
        assertTrue(primary.isEnabled());
        assertTrue(primary.isChecked());
        count.setText("0");
        assertFalse(primary.isEnabled());
        assertFalse(primary.isChecked());
        assertFalse(secondary.isChecked());
        // A number other than 0, or no number, enables it again.
        count.setText("x");
        assertTrue(primary.isEnabled());
    }
}
