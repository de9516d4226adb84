package io.legado.app.ui.video;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The video player screen. Opened with the extras "sourceKey" (source url), "sourceType" (1 = an
 * RSS source) and "record" (the item's link). Only what the hubs reach is here; the player (the
 * GSY video player library, not served here) comes with the video feature.
 */
public class VideoPlayerActivity extends AppCompatActivity {
    /** Marker the callers read and drop (the same as on the app's other screens). */
    public static final int STABLE = 0;

    public String sourceKey;
    public int sourceType;
    public String record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sourceKey = getIntent().getStringExtra("sourceKey");
        sourceType = getIntent().getIntExtra("sourceType", 0);
        record = getIntent().getStringExtra("record");
    }
}
