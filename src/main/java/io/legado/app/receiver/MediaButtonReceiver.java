package io.legado.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util4.AppUtils;

/** A headset or Bluetooth media button: play/pause, previous and next go to read-aloud or the audio player. */
public class MediaButtonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppUtils.handleMediaButtonIntent(context, intent);
    }
}
