package update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import com.shp.novelassistant.R;
import config.LocalConfig;
import io.legado.app.ui.book.toc.TocActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The update dialog's menu: a download goes to the download manager, ignoring stores the version. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    @Test
    public void theMirrorIsDownloadedAndTheVersionIgnored() {
        TocActivity host = Robolectric.buildActivity(TocActivity.class).setup().get();
        UpdateDialog dialog = new UpdateDialog();
        Bundle args = new Bundle();
        args.putString("newVersion", "3.1.0");
        args.putString("url", "https://updates.example/app.apk");
        args.putString("mirrorUrl", "https://mirror.example/app.apk");
        dialog.setArguments(args);
        dialog.showNow(host.getSupportFragmentManager(), "update");
        Toolbar toolbar = dialog.requireView().findViewById(R.id.tool_bar);

        toolbar.getMenu().performIdentifierAction(R.id.menu_download_mirror, 0);
        DownloadManager downloads = (DownloadManager) host.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("https://mirror.example/app.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        toolbar.getMenu().performIdentifierAction(R.id.menu_ignore_version, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("3.1.0", LocalConfig.INSTANCE.getString("ignoreUpdateVersion", null));
        assertFalse(dialog.isAdded());
    }
}
