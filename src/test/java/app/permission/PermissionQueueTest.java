package app.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import androidx.appcompat.app.AlertDialog;
import app.toc.rule.ProxyDispatcher;
import io.legado.app.lib.permission.PermissionActivity;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PermissionQueueTest {
    private static Intent nextStarted(Application app) {
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void twoRequestsRunOneAfterTheOtherAndACancelledOneAnswersDenied() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> answers = new ArrayList<>();
        ProxyDispatcher camera = new ProxyDispatcher(13);
        camera.addPermissions(Manifest.permission.CAMERA);
        camera.setCallback(() -> {
            answers.add("camera granted");
            return Unit.INSTANCE;
        });
        ProxyDispatcher audio = new ProxyDispatcher(13);
        audio.addPermissions(Manifest.permission.RECORD_AUDIO);
        audio.setTitleRes(android.R.string.dialog_alert_title);
        ((PermissionRequest) audio.target).callback = new PermissionRequest.Callback() {
            @Override
            public void onPermissionsGranted() {
                answers.add("audio granted");
            }

            @Override
            public void onPermissionsDenied(String[] denied) {
                answers.add("audio denied " + String.join(",", denied));
            }
        };
        camera.enqueueDelayed();
        audio.enqueueDelayed();

        // Only the first request asks; the second waits for it
        Intent first = nextStarted(app);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, first.getStringArrayExtra(PermissionActivity.KEY_PERMISSIONS));
        assertNull(nextStarted(app));
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, first).setup().get();
        screen.onRequestPermissionsResult(PermissionActivity.REQUEST_CODE, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("camera granted"), answers);
        assertTrue(screen.isFinishing());

        // Then the second one, whose rationale comes first; cancelling it answers "denied"
        Intent second = nextStarted(app);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, second.getStringArrayExtra(PermissionActivity.KEY_PERMISSIONS));
        PermissionActivity screen2 = Robolectric.buildActivity(PermissionActivity.class, second).setup().get();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("camera granted", "audio denied " + Manifest.permission.RECORD_AUDIO), answers);
        assertTrue(screen2.isFinishing());
        assertNull(TaskQueue.currentTask);
    }
}
