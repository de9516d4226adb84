package search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.appcompat.app.AppCompatActivity;

import data.TestLooper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HighlightSpansTest {
    @Test
    public void aTypedKeywordListsThePagesHoldingItAndABlankOneClearsThem() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HighlightSpans dialog = new HighlightSpans(Arrays.asList("a red fox", "blue sky", "Red sun"));
        dialog.showNow(activity.getSupportFragmentManager(), "search");

        dialog.getBinding().etKeyword.setText("red");
        TestLooper.await(() -> dialog.getItems().size() == 2);
        assertEquals(Arrays.asList("a red fox", "Red sun"), dialog.results);
        assertEquals("2", dialog.getBinding().statusText.getText().toString());

        dialog.getBinding().etKeyword.setText(" ");
        assertNull(dialog.getBinding().listView.getAdapter());
        assertEquals(0, dialog.getItems().size());
    }
}
