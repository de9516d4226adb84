package app.book.search;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.shp.novelassistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    @Test
    public void typingAKeyShowsTheSearchedKeysAndHidesTheEmptyMessage() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SearchFragment fragment = new SearchFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.requireView();
        root.findViewById(R.id.tv_empty_msg).setVisibility(View.VISIBLE);

        ((TextView) root.findViewById(androidx.appcompat.R.id.search_src_text)).setText("dragon");

        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_history).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_empty_msg).getVisibility());
    }
}
