/*
 * Routes a click to an action on the owning ReadMenuDialog, picked by the integer code fixed at
 * construction. Code 1 calls closeMenu directly. Every other code wraps the owner and the clicked
 * view in a ReadMenuAction with a remapped code and hands it to owner.dispatch. For example, a
 * listener built with action 4 dispatches code 0.
 */
package ui;

import android.view.View;

import kotlin.reflect.KProperty;

public final class ReadMenuClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Values 0 to 8 have their own case, and any other value,
     * including negatives, falls to the default case.
     */
    public final int action;
    public final ReadMenuDialog owner;

    public ReadMenuClickListener(ReadMenuDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        int action = this.action;
        ReadMenuDialog owner = this.owner;
        // Action codes map to ReadMenuAction codes as follows: 0→8, 2→3, 3→7, 4→0, 5→6, 6→4, 7→2,
        // 8→1, anything else→5. The two code sets differ, so each case must be read rather than
        // assumed to pass its code through.
        switch (action) {
            case 0: {
                final KProperty[] delegates = ReadMenuDialog.delegates;
                owner.dispatch(new ReadMenuAction(owner, view, 8));
                return;
            }
            case 1: {
                final KProperty[] delegates = ReadMenuDialog.delegates;
                // This is the only action that acts directly on the owner instead of going through
                // dispatch.
                owner.closeMenu();
                return;
            }
            case 2: {
                final KProperty[] delegates = ReadMenuDialog.delegates;
                owner.dispatch(new ReadMenuAction(owner, view, 3));
                return;
            }
            case 3: {
                final KProperty[] delegates = ReadMenuDialog.delegates;
                owner.dispatch(new ReadMenuAction(owner, view, 7));
                return;
            }
            case 4: {
                final KProperty[] delegates = ReadMenuDialog.delegates;
                owner.dispatch(new ReadMenuAction(owner, view, 0));
                return;
            }
            case 5: {
                final KProperty[] delegates = ReadMenuDialog.delegates;
                owner.dispatch(new ReadMenuAction(owner, view, 6));
                return;
            }
            case 6: {
                final KProperty[] delegates = ReadMenuDialog.delegates;
                owner.dispatch(new ReadMenuAction(owner, view, 4));
                return;
            }
            case 7: {
                final KProperty[] delegates = ReadMenuDialog.delegates;
                owner.dispatch(new ReadMenuAction(owner, view, 2));
                return;
            }
            case 8: {
                final KProperty[] delegates = ReadMenuDialog.delegates;
                owner.dispatch(new ReadMenuAction(owner, view, 1));
                return;
            }
            // Any action value above 8 or below 0 lands here and dispatches code 5.
            default: {
                final KProperty[] delegates = ReadMenuDialog.delegates;
                owner.dispatch(new ReadMenuAction(owner, view, 5));
                return;
            }
        }
    }
}
