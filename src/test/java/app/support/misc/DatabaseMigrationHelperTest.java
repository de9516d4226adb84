package app.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.RectF;
import org.robolectric.RuntimeEnvironment;
import io.legado.app.ui.rss.article.RssSortActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DatabaseMigrationHelperTest {
    @Test
    public void anRssSortOpensInANewTaskWithItsSourceAndKey() {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseMigrationHelper.startSortActivity(app, "https://s/sort", "https://s", "k");
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(RssSortActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("https://s/sort", started.getStringExtra("sortUrl"));
        assertEquals("https://s", started.getStringExtra("sourceUrl"));
        assertEquals("k", started.getStringExtra("key"));
    }

    @Test
    public void aLinePathRunsFromTheFirstPointToTheSecond() {
        RectF bounds = new RectF();
        DatabaseMigrationHelper.createLinePath(1f, 2f, 5f, 8f).computeBounds(bounds, true);
        assertEquals(new RectF(1f, 2f, 5f, 8f), bounds);
    }
}
