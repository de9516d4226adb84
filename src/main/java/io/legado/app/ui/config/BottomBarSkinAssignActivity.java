package io.legado.app.ui.config;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import activity.SkinFileUtils;
import kotlin.io.FilesKt;

/**
 * Assigns a staged bottom-bar skin (opened by the skin screen's import and edit). Extras: "name"
 * (suggested skin name), "sessionId" (the staged folder, owned by this screen from then on) and,
 * when editing, "editName" (the installed skin being edited). A staged folder that was not taken
 * over (resultDelivered) is removed when the screen finishes.
 */
public class BottomBarSkinAssignActivity extends AppCompatActivity {
    public String skinName;
    public String editName;
    public String sessionId;
    public boolean resultDelivered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skinName = getIntent().getStringExtra("name");
        editName = getIntent().getStringExtra("editName");
        sessionId = getIntent().getStringExtra("sessionId");
        if (skinName != null && !skinName.isEmpty()) {
            setTitle(skinName);
        }
        // nothing staged (or already cleaned up): nothing to assign
        if (SkinFileUtils.stagedFile(sessionId) == null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && !resultDelivered) {
            File staged = SkinFileUtils.stagedFile(sessionId);
            if (staged != null) {
                FilesKt.deleteRecursively(staged);
            }
        }
    }
}
