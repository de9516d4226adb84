package eh;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import io.github.rosemoe.sora.widget.CodeEditor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MinimapTest {
    /** An edit makes the thumbnail out of date; a closed minimap keeps nothing and hears no more edits. */
    @Test
    public void anEditDropsTheThumbnailAndCloseLetsGoOfTheEditor() throws InterruptedException {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CodeEditor editor = new CodeEditor(activity);
        activity.setContentView(editor);
        editor.setText("line one\nline two");
        editor.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        editor.layout(0, 0, 480, 800);
        ShadowLooper.idleMainLooper();
        // The lines are measured on a layout thread; an insert before that finds no line widths
        // (sora-editor reports Integer.MAX_VALUE / 10 as the width while it has none)
        data.TestLooper.await(() -> editor.getLayout().getLayoutWidth() < Integer.MAX_VALUE / 10);
        Minimap minimap = new Minimap(editor);
        Bitmap thumbnail = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        minimap.thumbnail = thumbnail;
        editor.setSelection(1, 2);
        assertNotNull(minimap.thumbnail);
        editor.getText().insert(0, 0, "// ");
        ShadowLooper.idleMainLooper();
        assertNull(minimap.thumbnail);
        assertTrue(thumbnail.isRecycled());

        Bitmap second = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        minimap.thumbnail = second;
        minimap.close();
        assertTrue(minimap.closed && minimap.subscriptions.isEmpty() && second.isRecycled());
        editor.getText().insert(0, 0, "x");
        minimap.close();
        assertNull(minimap.thumbnail);
    }
}
