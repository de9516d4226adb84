package app.codeeditor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import io.github.rosemoe.sora.lang.completion.CompletionItemKind;
import io.github.rosemoe.sora.widget.CodeEditor;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SuggestionItemTest {
    @Test
    public void aCompletionReplacesThePrefixAndPlacesTheCursorByItsOffset() throws InterruptedException {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CodeEditor editor = new CodeEditor(activity);
        activity.setContentView(editor);
        editor.setText("ab");
        editor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        editor.layout(0, 0, 480, 800);
        ShadowLooper.idleMainLooper();
        // The lines are measured on a layout thread; a delete before that finds no line widths
        // (sora-editor reports Integer.MAX_VALUE / 10 as the width while it has none)
        data.TestLooper.await(() -> editor.getLayout().getLayoutWidth() < Integer.MAX_VALUE / 10);
        Suggestion call = new Suggestion("foo", "foo()", -1, CompletionItemKind.Method);
        CompletionResult result = new CompletionResult("o", "ab", List.of(call));
        new SuggestionItem(result, call).performCompletion(editor, editor.getText(), 0, 2);
        assertEquals("foo()", editor.getText().toString());
        assertEquals(4, editor.getCursor().getLeftColumn());
    }
}
