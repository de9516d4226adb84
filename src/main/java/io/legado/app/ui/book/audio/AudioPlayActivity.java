package io.legado.app.ui.book.audio;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The audio book player screen. Only what the hubs reach is here; the player itself comes with
 * the audio feature.
 */
public class AudioPlayActivity extends AppCompatActivity {
    /** Marker the callers read and drop (the same as on the app's other screens). */
    public static final int STABLE = 0;
}
