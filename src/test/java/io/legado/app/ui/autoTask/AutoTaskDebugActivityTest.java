package io.legado.app.ui.autoTask;

import static data.TestLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import app.lambda.AutoTaskManager;
import app.lambda.DebugLogListener;
import data.AppDb;
import data.TestDb;
import io.legado.app.data.entities.AutoTaskRule;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import com.shp.novelassistant.R;

@RunWith(RobolectricTestRunner.class)
public class AutoTaskDebugActivityTest {
    private static ActivityController<AutoTaskDebugActivity> open(String script) {
        AutoTaskRule rule = new AutoTaskRule();
        rule.setId("t1");
        rule.setName("Daily");
        rule.setScript(script);
        AppDb.get().getAutoTaskRuleDao().upsert(rule);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoTaskDebugActivity.class)
                .putExtra("autoTaskId", "t1");
        return Robolectric.buildActivity(AutoTaskDebugActivity.class, intent).setup();
    }

    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    @Test
    public void runShowsEachLogLineOfTheScript() throws Exception {
        ActivityController<AutoTaskDebugActivity> controller = open("log('step one'); log('step two'); 'done'");
        AutoTaskDebugActivity activity = controller.get();
        await(() -> activity.rule != null);
        activity.getBinding().btnRun.performClick();
        await(() -> activity.getBinding().progress.getVisibility() == View.GONE
                && activity.getBinding().tvOutput.getText().toString().contains("︽"));
        assertEquals("︾开始执行 Daily\nstep one\nstep two\n︽执行完成: done",
                activity.getBinding().tvOutput.getText().toString());
        controller.destroy();
    }

    @Test
    public void secondDebugWhileBusyShowsTheBusyToast() throws Exception {
        DebugLogListener other = (state, msg) -> { };
        assertTrue(AutoTaskManager.startDebug(other, "elsewhere"));
        try {
            ActivityController<AutoTaskDebugActivity> controller = open("1");
            AutoTaskDebugActivity activity = controller.get();
            await(() -> activity.rule != null);
            activity.getBinding().btnRun.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(activity.getString(R.string.auto_task_debug_busy), ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, activity.getBinding().progress.getVisibility());
            controller.destroy();
        } finally {
            AutoTaskManager.stopDebug(other);
        }
    }
}
