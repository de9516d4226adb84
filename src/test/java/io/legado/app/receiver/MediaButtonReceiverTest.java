package io.legado.app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import app.lambda.CurrentBook;

import io.legado.app.service.SystemReadAloudService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import service.ReadAloudState;

@RunWith(RobolectricTestRunner.class)
public class MediaButtonReceiverTest {
    @After
    public void stopReading() {
        ReadAloudState.isRunning = false;
        ReadAloudState.isPaused = false;
        CurrentBook.serviceClass = null;
    }

    private static Intent button(int action, int keyCode) {
        return new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode));
    }

    @Test
    public void aMediaButtonPausesOrResumesTheReadingAloudAndNextMovesItAParagraphOn() {
        Application app = RuntimeEnvironment.getApplication();
        ReadAloudState.isRunning = true;
        CurrentBook.serviceClass = SystemReadAloudService.class;
        MediaButtonReceiver receiver = new MediaButtonReceiver();

        receiver.onReceive(app, button(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        assertEquals("pause", shadowOf(app).getNextStartedService().getAction());
        // the key's release does nothing more
        receiver.onReceive(app, button(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
        assertNull(shadowOf(app).getNextStartedService());

        ReadAloudState.isPaused = true;
        receiver.onReceive(app, button(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        assertEquals("resume", shadowOf(app).getNextStartedService().getAction());

        receiver.onReceive(app, button(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
        assertEquals("nextParagraph", shadowOf(app).getNextStartedService().getAction());
    }
}
