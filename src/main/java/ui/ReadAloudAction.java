/*
 * A no-argument callback bound to a ReadPaddingDialog, whose action code picks one of three state
 * changes on it. pendingSide works as a nesting counter, so enter and leave calls must be paired.
 * Only the outermost enter saves the current tab, disables the controls and dims the window. Only
 * the leave that brings the counter back to zero undoes those steps.
 */
package ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReadAloudAction implements Function0 {
    public final int action;
    public final ReadPaddingDialog owner;

    public ReadAloudAction(ReadPaddingDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // 0: apply the pending update, 1: enter a nested interaction, else: leave it
        switch (this.action) {
            case 0: {
                PaddingEdit pendingUpdate = this.owner.pendingChange;
                // The field is cleared before the edit is applied, so the same edit cannot be
                // applied a second time.
                this.owner.pendingChange = null;
                if (pendingUpdate != null) {
                    this.owner.applyPendingChange(pendingUpdate);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                int pendingSide = this.owner.pendingSide;
                this.owner.pendingSide = pendingSide + 1;
                if (pendingSide == 0) {
                    this.owner.pendingTab = this.owner.currentTab;
                    this.owner.setControlsEnabled(false);
                    this.owner.setWindowDimmed(true);
                }
                return Unit.INSTANCE;
            }
            default: {
                // The counter is clamped at zero so an unmatched leave cannot drive it negative; 1
                // becomes 0 and restores the UI, and 0 stays 0 and restores it again.
                int pendingSide = this.owner.pendingSide - 1;
                if (pendingSide < 0) {
                    pendingSide = 0;
                }
                this.owner.pendingSide = pendingSide;
                if (pendingSide == 0) {
                    this.owner.setWindowDimmed(false);
                    this.owner.pendingTab = null;
                    this.owner.setControlsEnabled(true);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
