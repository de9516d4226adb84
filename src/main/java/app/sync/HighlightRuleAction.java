/*
 * Database block for highlight rules, run by DBUtil.performBlocking with an SQLiteConnection. The
 * mode picks which of the owner's adapters receives the rules, and only the insert path returns a
 * value.
 */
package app.sync;

import androidx.sqlite.SQLiteConnection;
import io.legado.app.data.entities.HighlightRule;

import kotlin.jvm.functions.Function1;

public final class HighlightRuleAction implements Function1 {
    public final int mode;
    public final CameraZoomController owner;
    public final HighlightRule[] rules;

    public HighlightRuleAction(CameraZoomController cameraZoomController, HighlightRule[] highlightRuleArr, int mode) {
        this.mode = mode;
        this.owner = cameraZoomController;
        this.rules = highlightRuleArr;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        HighlightRule[] highlightRuleArr = this.rules;
        CameraZoomController cameraZoomController = this.owner;
        SQLiteConnection connection = (SQLiteConnection) obj;
        // Mode 0 goes to the pendingCompleter adapter and mode 1 to lastRect, both through
        // handleMultiple. Any other mode, such as replaceHighlightRules' mode 2, inserts through
        // cropRegion and returns the list from insertAndReturnIdsList.
        switch (mode) {
            case 0:
                ((DeleteOrUpdateAdapter) cameraZoomController.pendingCompleter).handleMultiple(connection, highlightRuleArr);
                return null;
            case 1:
                ((DeleteOrUpdateAdapter) cameraZoomController.lastRect).handleMultiple(connection, highlightRuleArr);
                return null;
            default:
                return ((InsertAdapter) cameraZoomController.cropRegion).insertAndReturnIdsList(connection, highlightRuleArr);
        }
    }
}
