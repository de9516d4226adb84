package io.legado.app.ui.rss.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.shp.novelassistant.R;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import data.TestStart;
import io.legado.app.data.entities.RssStar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RssFavoritesActivityTest {
    @After
    public void tearDown() throws Exception {
        TestDb.close();
    }

    @Test
    public void aLongPressOnAStarAsksAndRemovesIt() throws Exception {
        AppDb.get().getRssStarDao().saveStars(new RssStar("http://feed", "http://feed/a/1", "Article 1", "News", 0),
                new RssStar("http://feed", "http://feed/a/2", "Article 2", "News", 0));
        RssFavoritesActivity favorites = TestStart.fromMyPage(RssFavoritesActivity.class, R.string.rss_favorites);
        ViewPager pages = favorites.getBinding().viewPager;
        TestLooper.await(() -> pages.getAdapter().getCount() == 1 && pages.getChildCount() == 1);
        pages.measure(0, 0);
        pages.layout(0, 0, 480, 800);
        RecyclerView stars = (RecyclerView) pages.getChildAt(0);
        stars.measure(0, 0);
        stars.layout(0, 0, 480, 800);

        stars.getChildAt(0).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Remove the star?", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestLooper.await(() -> AppDb.get().getRssStarDao().getStar("http://feed", "http://feed/a/1") == null);
        TestLooper.await(() -> ((RecyclerView) pages.getChildAt(0)).getAdapter().getItemCount() == 1);
        assertNull(AppDb.get().getRssStarDao().getStar("http://feed", "http://feed/a/1"));
    }
}
