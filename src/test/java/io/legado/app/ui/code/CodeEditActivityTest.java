package io.legado.app.ui.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.shp.novelassistant.R;

import io.github.rosemoe.sora.widget.CodeEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import io.legado.app.help.CacheManager;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CodeEditActivityTest {
    @Test
    public void savingHandsTheEditedTextBack() {
        CacheManager.INSTANCE.putMemory("code_text_1", "var a = 1;");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CodeEditActivity.class)
                .putExtra("cacheKey", "code_text_1")
                .putExtra("title", "rule.js")
                .putExtra("cursorPosition", 4);
        ActivityController<CodeEditActivity> controller =
                Robolectric.buildActivity(CodeEditActivity.class, intent).setup();
        CodeEditActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        CodeEditor editor = activity.getEditor();
        assertEquals("var a = 1;", editor.getText().toString());
        // DispatchTask 13 placed the cursor at the passed index
        assertEquals(4, editor.getCursor().getLeft());

        editor.getText().insert(0, 4, "b");
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(shadow.clickMenuItem(R.id.menu_save));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("var ba = 1;", shadow.getResultIntent().getStringExtra("text"));
    }
}
