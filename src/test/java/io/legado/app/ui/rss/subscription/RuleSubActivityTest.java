package io.legado.app.ui.rss.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.shp.novelassistant.R;
import com.sun.net.httpserver.HttpServer;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import io.legado.app.data.entities.RssSource;
import io.legado.app.ui.main.MainActivity;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RuleSubActivityTest {
    private HttpServer server;

    @After
    public void stop() throws Exception {
        if (server != null) {
            server.stop(0);
        }
        TestDb.close();
    }

    @Test
    public void aSubscriptionAddedFromTheRssPageImportsItsSources() throws Exception {
        byte[] json = ("[{\"sourceUrl\":\"https://one.example/feed\",\"sourceName\":\"One\",\"sourceGroup\":\"News\"},"
                + "{\"sourceUrl\":\"https://two.example/feed\",\"sourceName\":\"Two\"},{\"sourceName\":\"No url\"}]")
                .getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sources.json", exchange -> {
            exchange.sendResponseHeaders(200, json.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(json);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/sources.json";

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.getBinding().bottomNavigationView.setSelectedItemId(R.id.menu_rss);
        ShadowLooper.idleMainLooper();
        main.fragmentMap.get(main.idRss).requireView().findViewById(R.id.tv_rule_sub).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RuleSubActivity.class.getName(), started.getComponent().getClassName());

        RuleSubActivity activity = Robolectric.buildActivity(RuleSubActivity.class, started).setup().get();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_add));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Loopback sources");
        ((EditText) dialog.findViewById(R.id.et_url)).setText(url);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        RecyclerView list = activity.getBinding().recyclerView;
        TestLooper.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(url, AppDb.get().getRuleSubDao().getAll().get(0).getUrl());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();

        TestLooper.await(() -> AppDb.get().getRssSourceDao().getAllRssSources().size() == 2);
        List<?> sources = AppDb.get().getRssSourceDao().getAllRssSources();
        assertEquals("News", AppDb.get().getRssSourceDao().getRssSourceByUrl("https://one.example/feed").getSourceGroup());
        TestLooper.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("2"));
        assertEquals(2, sources.size());
    }

    /** CheckChangeListener 1: the auto-update box fills the interval (24 or 0) and enables its field and the second box. */
    @Test
    public void theAutoUpdateBoxSetsTheInterval() throws Exception {
        RuleSubActivity activity = Robolectric.setupActivity(RuleSubActivity.class);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_add));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText interval = dialog.findViewById(R.id.interval_edit);
        android.widget.CheckBox autoUpdate = dialog.findViewById(R.id.cb_auto_update);
        assertFalse(interval.isEnabled() || dialog.findViewById(R.id.check_box).isEnabled());
        autoUpdate.performClick();
        assertEquals("24", interval.getText().toString());
        assertTrue(interval.isEnabled() && dialog.findViewById(R.id.check_box).isEnabled());
        autoUpdate.performClick();
        assertEquals("0", interval.getText().toString());
        autoUpdate.performClick();
        ((EditText) dialog.findViewById(R.id.et_url)).setText("https://subs.example/rss.json");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestLooper.await(() -> AppDb.get().getRuleSubDao().getAll().size() == 1);
        assertEquals(24, AppDb.get().getRuleSubDao().getAll().get(0).getUpdateInterval());
    }

    /** An interval too large for an int is refused with a toast instead of crashing the OK handler. */
    @Test
    public void anIntervalTooLargeIsRefusedWithAToast() throws Exception {
        RuleSubActivity activity = Robolectric.setupActivity(RuleSubActivity.class);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_add));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_url)).setText("https://subs.example/rss.json");
        dialog.findViewById(R.id.cb_auto_update).performClick();
        ((EditText) dialog.findViewById(R.id.interval_edit)).setText("99999999999");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("99999999999"));
        assertTrue(AppDb.get().getRuleSubDao().getAll().isEmpty());
    }
}
