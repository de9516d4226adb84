package searchui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchPanelTest {
    @Test
    public void typingHidesThePageAndEachSubmitShowsTheNextOne() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SearchPanel panel = new SearchPanel(activity);
        panel.pages.addAll(Arrays.asList("first page", "second page"));

        panel.searchView.setQuery("page", false);
        assertEquals(SearchPanel.MODE_TYPING, panel.mode);
        assertEquals(View.GONE, panel.pageView.getVisibility());

        panel.searchView.setQuery("page", true);
        assertEquals("first page", panel.pageView.getText().toString());
        panel.searchView.setQuery("page", true);
        assertEquals("second page", panel.pageView.getText().toString());
        assertEquals(View.VISIBLE, panel.pageView.getVisibility());
    }
}
