package app.task2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;
import dialog.HighlightSpans;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogCancelableTest {
    /** Kind 21 (nothing in the files posts it) makes a shown dialog cancelable once its view is created. */
    @Test
    public void aShownDialogBecomesCancelable() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HighlightSpans text = new HighlightSpans("ERROR", "no page", 60);
        text.show(activity.getSupportFragmentManager(), "text");
        ShadowLooper.idleMainLooper();
        text.getDialog().setCancelable(false);
        assertFalse(shadowOf(text.getDialog()).isCancelable());

        new TaskRunnable(text.getViewLifecycleOwner(), 21, text).run();
        assertTrue(shadowOf(text.getDialog()).isCancelable());
    }
}
