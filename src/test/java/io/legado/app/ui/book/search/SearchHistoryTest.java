package io.legado.app.ui.book.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import data.AppDb;
import data.TestDb;
import data.TestLooper;
import io.legado.app.data.entities.SearchKeyword;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    /** TypedHolder 8: a typed key lists the searched keys holding it; a submitted key is counted and the list closes. */
    @Test
    public void typedKeysListTheHistoryAndASubmittedKeyIsCounted() throws Exception {
        AppDb.get().getSearchKeywordDao().insert(new SearchKeyword("Moon Tale", 3, 1), new SearchKeyword("Moon", 1, 2),
                new SearchKeyword("Sun", 5, 3));
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        activity.getSearchView().setQuery("Moo", false);
        assertEquals(View.VISIBLE, activity.getBinding().llHistory.getVisibility());
        assertEquals(2, activity.getBinding().llHistory.getChildCount());
        assertEquals("Moon Tale", ((TextView) activity.getBinding().llHistory.getChildAt(0)).getText().toString());
        activity.getBinding().llHistory.getChildAt(1).performClick();
        assertEquals(View.GONE, activity.getBinding().llHistory.getVisibility());
        assertEquals("Moon", activity.getViewModel().searchKey);
        TestLooper.await(() -> AppDb.get().getSearchKeywordDao().getKeyword("Moon").getUsage() == 2);
        activity.getSearchView().setQuery(" Comet ", true);
        TestLooper.await(() -> AppDb.get().getSearchKeywordDao().getKeyword("Comet") != null);
        assertEquals(1, AppDb.get().getSearchKeywordDao().getKeyword("Comet").getUsage());
    }
}
